// Stands in for k1.j_2, the obfuscated name of Glide's entry point (com.bumptech.glide.Glide):
// each call is handed to the real Glide.with.
package k1;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

public class j_2 {

    public static n_2 a(Context context) {
        return new n_2(Glide.with(context));
    }

    public static n_2 a(Fragment fragment) {
        return new n_2(Glide.with(fragment));
    }

    public static n_2 b(Context context) {
        return new n_2(Glide.with(context));
    }
}
