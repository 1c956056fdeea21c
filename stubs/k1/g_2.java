// Stands in for k1.g_2, the obfuscated name of Glide's request builder
// (com.bumptech.glide.RequestBuilder). The callers set its options as fields, under their obfuscated
// names: l the error drawable id, t whether the memory cache is used, x the disk cache strategy.
// a(ImageView) applies them and is into(ImageView).
package k1;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class g_2 {
    public RequestBuilder<Drawable> builder;
    public int l;
    public boolean t = true;
    public DiskCacheStrategy x = DiskCacheStrategy.AUTOMATIC;

    public g_2(RequestBuilder<Drawable> builder) {
        this.builder = builder;
    }

    public void a(ImageView view) {
        RequestBuilder<Drawable> request = this.builder.diskCacheStrategy(this.x).skipMemoryCache(!this.t);
        if (this.l != 0) {
            request = request.error(this.l);
        }
        request.into(view);
    }
}
