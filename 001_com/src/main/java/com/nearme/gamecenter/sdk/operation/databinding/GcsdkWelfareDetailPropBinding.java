/*
 * Binds the gcsdk_welfare_detail_prop layout to typed fields for a click button, a text content
 * view and an InnerWebView content view. inflate creates the view tree and passes it to bind,
 * which finds each child by id in a fixed order and casts the root to GcsdkConstraintLayout. All
 * three children are required: the first one not found ends the lookups, and bind throws a
 * NullPointerException naming that id.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.framework.ui.widget.GcsdkConstraintLayout;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.widget.InnerWebView;

public final class GcsdkWelfareDetailPropBinding implements ViewBinding {
    private final GcsdkConstraintLayout rootView;

    
    public final TextView clickButton;

    
    public final TextView content;

    
    public final InnerWebView contentWebView;

    @Override
    public View getRoot() {
        return getRootView();
    }

    private GcsdkWelfareDetailPropBinding(GcsdkConstraintLayout rootView, TextView clickButton,
            TextView content, InnerWebView contentWebView) {
        this.rootView = rootView;
        this.clickButton = clickButton;
        this.content = content;
        this.contentWebView = contentWebView;
    }

    public GcsdkConstraintLayout getRootView() {
        return rootView;
    }


    public static GcsdkWelfareDetailPropBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false lets the parent supply only layout params; when
        // attachToParent is true, the root is added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.gcsdk_welfare_detail_prop, parent, false);
        if (attachToParent) {
            
            parent.addView(root);
        }
        return bind(root);
    }

    
    public static GcsdkWelfareDetailPropBinding bind(View rootView) {
        int id;
        // Lookups run in field order, and break leaves at the first miss with id still set to that
        // view's id. For example, if content is absent, id is the content id and the web view is
        // never searched.
        missingId: {
  
            id = R.id.gcsdk_welfare_detail_prop_click_btn;
            TextView clickButton = rootView.findViewById(id);
            if (clickButton == null) {
                break missingId;
            }
  
            id = R.id.gcsdk_welfare_detail_prop_content;
            TextView content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }
  
            id = R.id.gcsdk_welfare_detail_prop_content_webview;
            InnerWebView contentWebView = rootView.findViewById(id);
            if (contentWebView == null) {
                break missingId;
            }
  
        return new GcsdkWelfareDetailPropBinding((GcsdkConstraintLayout) rootView
    , clickButton
    , content
    , contentWebView
    );
        }
        // getResourceName turns the failing numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
