/*
 * Stand-in for the androidx data binding runtime, which no registry serves (see README.md).
 * It finds a root view's binding class through the app's DataBinderMapperImpl (the class of that
 * name in the app's package) and its dependencies, by the layout tag on the root view.
 */
package androidx.databinding;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {
    private static List<DataBinderMapper> mappers;

    private static synchronized List<DataBinderMapper> mappers(Context context) {
        if (mappers == null) {
            try {
                DataBinderMapper app = (DataBinderMapper) Class.forName(
                        context.getPackageName() + ".DataBinderMapperImpl").getDeclaredConstructor().newInstance();
                List<DataBinderMapper> all = new ArrayList<>();
                all.add(app);
                all.addAll(app.collectDependencies());
                mappers = all;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No DataBinderMapperImpl in " + context.getPackageName(), e);
            }
        }
        return mappers;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        Object tag = root.getTag();
        int layoutId = 0;
        if (tag instanceof String) {
            for (DataBinderMapper mapper : mappers(root.getContext())) {
                layoutId = mapper.getLayoutId((String) tag);
                if (layoutId != 0) {
                    break;
                }
            }
        }
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        for (DataBinderMapper mapper : mappers(root.getContext())) {
            ViewDataBinding binding = mapper.getDataBinder(null, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    /**
     * In the library, the added views are bound with the given layoutId, and several children go
     * through the array overload. This stub binds only the content's first child, finds its layout
     * from that view's tag and ignores layoutId.
     */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(content.getChildAt(0));
    }
}
