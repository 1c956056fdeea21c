// Stands in for k1.f_2, the obfuscated name of Glide's drawable request builder: a g_2 with e(),
// which is dontAnimate().
package k1;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;

public class f_2 extends g_2 {

    public f_2(RequestBuilder<Drawable> builder) {
        super(builder);
    }

    public f_2 e() {
        this.builder = this.builder.dontAnimate();
        return this;
    }
}
