/*
 * Binds the gcsdk_welfare_detail_item_content layout. inflate creates the view tree and hands it
 * to bind, which looks up the title TextView by id and wraps it together with the root cast to
 * GcsdkConstraintLayout. A missing title makes bind throw instead of returning a partial binding.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.framework.ui.widget.GcsdkConstraintLayout;
import com.nearme.gamecenter.sdk.operation.R;

public final class GcsdkWelfareDetailItemContentBinding implements ViewBinding {
    private final GcsdkConstraintLayout rootView;

    
    public final TextView title;

    @Override
    public View getRoot() {
        return getRootView();
    }

    private GcsdkWelfareDetailItemContentBinding(GcsdkConstraintLayout rootView,
            TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    public GcsdkConstraintLayout getRootView() {
        return rootView;
    }


    public static GcsdkWelfareDetailItemContentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false lets the parent supply only layout params; adding the root
        // by hand needs a non-null parent.
        View root = inflater.inflate(R.layout.gcsdk_welfare_detail_item_content, parent, false);
        if (attachToParent) {
            
            parent.addView(root);
        }
        return bind(root);
    }

    
    public static GcsdkWelfareDetailItemContentBinding bind(View rootView) {
        int id;
        // The labeled block lets a failed lookup jump past the return; id keeps the id that was
        // tried, so the error can name it.
        missingId: {
  
            id = R.id.gssdk_welfare_detail_item_title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
  
        return new GcsdkWelfareDetailItemContentBinding((GcsdkConstraintLayout) rootView
    , title
    );
        }
        // getResourceName turns the numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
