// Stand-in for the ad SDK (no real ad network): the mediation adapter creator (no adapters).
package adsimpl;

public class AdapterCreator {
}
