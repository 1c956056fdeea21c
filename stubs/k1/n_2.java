// Stands in for k1.n_2, the obfuscated name of Glide's RequestManager
// (com.bumptech.glide.RequestManager): a(model) is its load(model).
package k1;

import com.bumptech.glide.RequestManager;

public class n_2 {
    public RequestManager manager;

    public n_2(RequestManager manager) {
        this.manager = manager;
    }

    public f_2 a(Object model) {
        // A resource id goes through load(Integer), which keys the request to the resource.
        if (model instanceof Integer) {
            return new f_2(this.manager.load((Integer) model));
        }
        return new f_2(this.manager.load(model));
    }
}
