/*
 * Maps layout ids and view tags to binding classes for data binding. Only fragment_jw_player has a
 * binding, so any other layout id gives null and any other tag gives 0. getDataBinder checks the
 * root view's tag before it builds the binding.
 */
package androidx.databinding;

import android.view.View;

import com.syvozo.R;
import com.syvozo.databinding.FragmentJwPlayerBindingImpl;

/**
 * The layout-to-binding map that data binding's annotation processor would generate. The app's
 * one binding layout is fragment_jw_player.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private static final String FRAGMENT_JW_PLAYER_TAG = "layout/fragment_jw_player_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_jw_player) {
            Object tag = view.getTag();
            if (FRAGMENT_JW_PLAYER_TAG.equals(tag)) {
                return new FragmentJwPlayerBindingImpl(component, view);
            }
            // A matching layout id whose root lacks the expected tag, including a null tag, throws
            // here instead of returning null.
            throw new IllegalArgumentException("The tag for fragment_jw_player is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return FRAGMENT_JW_PLAYER_TAG.equals(tag) ? R.layout.fragment_jw_player : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Only binding variable id 1, the layout's model, has a name.
        return id == 1 ? "model" : null;
    }
}
