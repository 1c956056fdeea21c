// Stands in for q1.b_2, the obfuscated name of Glide's DiskCacheStrategy
// (com.bumptech.glide.load.engine.DiskCacheStrategy): the one constant the code reads.
package q1;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class b_2 {
    public static final DiskCacheStrategy NONE = DiskCacheStrategy.NONE;
}
