/*
 * A FrameLayout that wraps an input field with a clear button, a show/hide toggle and an
 * underline. Each constructor inflates the child views, reads XML attributes when they are given,
 * applies the initial state and then wires the click listeners; the text and focus listeners are
 * added later, when the view is attached to a window. Typing shows the clear button and sets
 * hasUpdate, emptying hides it again, the toggle switches between plain and masked text, and focus
 * selects the underline. Callers read the text with getEditValue and can register one
 * OnEditTextChangeListener to hear about each edit.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.nearme.gamecenter.sdk.framework.R;

public class ClearHideEditTextLayout extends FrameLayout {
    private FrameLayout rootView;
    private EditText editText;
    private ImageView clearBtn;
    private ToggleButton hideBtn;
    private View bottomLine;
    private boolean showContentByDefault = true;
    private String hint = "";
    private OnEditTextChangeListener listener;
    private TextWatcher textWatcher = new TextWatcherImpl(this);
    private boolean hasUpdate = false;

    /**
     * Without attributes, hint stays empty and showContentByDefault stays true.
     */
    public ClearHideEditTextLayout(Context context) {
        super(context);
        bindView(context);
        initView();
        setClickListener();
    }

    public ClearHideEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindView(context);
        getAttrs(context, attrs);
        initView();
        setClickListener();
    }

    public ClearHideEditTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindView(context);
        getAttrs(context, attrs);
        initView();
        setClickListener();
    }

    public ClearHideEditTextLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        bindView(context);
        getAttrs(context, attrs);
        initView();
        setClickListener();
    }

    private void bindView(Context context) {
        // Inflating with this as root and attachToRoot true adds the layout's views as children
        // and returns this, so rootView is the widget itself and the lookups below search its
        // children.
        rootView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.gcsdk_clear_hide_edittext_layout, this, true);
        editText = rootView.findViewById(R.id.gcsdk_edit_text_layout_content);
        clearBtn = rootView.findViewById(R.id.gcsdk_edit_text_layout_clear_btn);
        hideBtn = rootView.findViewById(R.id.gcsdk_edit_text_layout_hide_btn);
        bottomLine = rootView.findViewById(R.id.gcsdk_edit_text_layout_bottom_line);
    }

    /**
     * Must run before initView, which applies the hint and toggle state read here.
     */
    private void getAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClearHideEditTextLayout);

        hint = typedArray.getString(R.styleable.ClearHideEditTextLayout_android_hint);
        showContentByDefault = typedArray.getBoolean(R.styleable.ClearHideEditTextLayout_showContentByDefault, true);

        typedArray.recycle();
    }

    private void initView() {
        if (editText != null) {
            editText.setHint(hint);
        }
        if (clearBtn != null) {
            clearBtn.setVisibility(GONE);
        }
        if (hideBtn != null) {
            // Runs before setClickListener attaches the checked-change listener, so this initial
            // state does not itself change the text transformation.
            hideBtn.setChecked(showContentByDefault);
        }
        if (bottomLine != null) {
            bottomLine.setSelected(false);
        }
    }

    private void setClickListener() {
        if (clearBtn != null) {
            clearBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editText != null) {
                        // Emptying the text fires the watcher, which hides the clear button and
                        // resets hasUpdate.
                        editText.setText("");
                        editText.clearFocus();
                        editText.setHint(hint);
                    }
                }
            });
        }
        if (hideBtn != null) {
            hideBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (editText != null) {
                        // Checked shows plain text by removing the transformation; unchecked masks
                        // the text as a password.
                        if (isChecked) {
                            editText.setTransformationMethod(null);
                        } else {
                            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (editText != null) {
            // Removing before adding keeps a single registration when the view is detached and
            // attached again.
            editText.removeTextChangedListener(textWatcher);
            editText.addTextChangedListener(textWatcher);
            editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (bottomLine != null) {
                            bottomLine.setSelected(true);
                        }
                    } else {
                        if (bottomLine != null) {
                            bottomLine.setSelected(false);
                        }
                    }
                }
            });
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public boolean getHasUpdate() {
        return hasUpdate;
    }

    /**
     * Returns the current text, or an empty string when the field view was not found.
     */
    public String getEditValue() {
        if (editText != null) {
            return editText.getText().toString();
        }
        return "";
    }

    public void setEditTextChangeListener(OnEditTextChangeListener listener) {
        this.listener = listener;
    }

    /**
     * As an inner class it reads the outer listener, clearBtn and hasUpdate directly; root is the
     * same widget, passed back to the listener.
     */
    private class TextWatcherImpl implements TextWatcher {

        ClearHideEditTextLayout root;

        TextWatcherImpl(ClearHideEditTextLayout root) {
            this.root = root;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The listener runs before the update below, so during the callback getHasUpdate still
            // reports the state from before this edit.
            if (listener != null) {
                listener.onEditTextChange(root);
            }
            // Example: typing "a" into an empty field shows the button and sets hasUpdate true;
            // deleting it again hides the button and sets it false.
            if (!TextUtils.isEmpty(s.toString())) {
                clearBtn.setVisibility(VISIBLE);
                hasUpdate = true;
            } else {
                clearBtn.setVisibility(GONE);
                hasUpdate = false;
            }
        }
    }

    public ImageView getClearBtn() {
        return clearBtn;
    }

    public ToggleButton getHideBtn() {
        return hideBtn;
    }

    public interface OnEditTextChangeListener {
        void onEditTextChange(ClearHideEditTextLayout root);
    }
}
