/*
 * Wraps an androidx Toolbar and keeps its title, subtitle, logo, icon, navigation icon, navigation
 * description and custom view in step with the bit mask in displayOptions. The constructor records
 * the toolbar's current title, subtitle and navigation icon, then either applies an action-bar
 * style read through StyledAttributes or picks default options. It then sets the navigation
 * description and a click listener. setDisplayOptions compares the old and new masks and only
 * touches the parts whose bits changed, while updateLogo and updateNavigationDescription rebuild
 * their views from the stored fields and the current mask, so fields must be set before those are
 * called.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.quatedor.radar.speedcam.R;

public final class ToolbarDelegate implements ToolbarWidget {
    public boolean menuPrepared;
    public OverflowPresenter menuPresenter;
    public CharSequence navigationDescription;
    /**
     * Fallback description resource, used when navigationDescription is empty; 0 means none.
     */
    public int navigationDescResId;
    public Drawable navigationIcon;
    public CharSequence subtitle;
    public CharSequence title;
    public boolean titleSet;

    public final Toolbar toolbar;
    public Window.Callback windowCallback;

    public View customView;
    /**
     * Bits as used below: 1 prefers logo over icon, 2 shows logo or icon, 4 shows navigation icon
     * and description, 8 shows title and subtitle, 16 shows the custom view.
     */
    public int displayOptions;

    /**
     * Used when navigationIcon is null at the moment bit 4 is turned on.
     */
    public Drawable defaultNavigationIcon;
    public Drawable icon;
    public Drawable logo;

    public ToolbarDelegate(Toolbar toolbar, boolean applyStyle) {
        // Starting at 0 makes the check after recycle differ from the up-description resource, so
        // that resource gets applied.
        this.navigationDescResId = 0;
        this.toolbar = toolbar;
        this.title = toolbar.getTitle();
        this.subtitle = toolbar.getSubtitle();
        this.titleSet = this.title != null;
        this.navigationIcon = toolbar.getNavigationIcon();
        // The styled attributes must stay open until recycle is called below.
        StyledAttributes attributes = StyledAttributes.obtain(toolbar.getContext(), null, StyleableIds.ACTION_BAR, R.attr.actionBarStyle);
        TypedArray typedArray = (TypedArray) attributes.typedArray;
        // i doubles as the fallback mask: 15 sets bits 1, 2, 4 and 8, and it drops to 11 (no
        // navigation bit) when the toolbar has no navigation icon.
        int i = 15;
        this.defaultNavigationIcon = attributes.getDrawable(15);
        if (applyStyle) {
            CharSequence charSequence = typedArray.getText(27);
            if (!TextUtils.isEmpty(charSequence)) {
                this.titleSet = true;
                this.title = charSequence;
                // displayOptions is still 0 here, so the title is only stored; setDisplayOptions
                // below pushes it to the toolbar if the styled options set bit 8.
                if ((this.displayOptions & 8) != 0) {
                    toolbar.setTitle(charSequence);
                    if (this.titleSet) {
                        ViewAccessibility.setPaneTitle(toolbar.getRootView(), charSequence);
                    }
                }
            }
            CharSequence charSequence2 = typedArray.getText(25);
            if (!TextUtils.isEmpty(charSequence2)) {
                this.subtitle = charSequence2;
                if ((this.displayOptions & 8) != 0) {
                    toolbar.setSubtitle(charSequence2);
                }
            }
            Drawable logoDrawable = attributes.getDrawable(20);
            if (logoDrawable != null) {
                this.logo = logoDrawable;
                // With the mask still 0, this sets no logo; setDisplayOptions calls updateLogo
                // again once bit 1 or 2 changes.
                updateLogo();
            }
            Drawable iconDrawable = attributes.getDrawable(17);
            if (iconDrawable != null) {
                this.icon = iconDrawable;
                updateLogo();
            }
            // The styled default fills in only when the toolbar had no icon; with the mask at 0
            // the toolbar's icon is cleared until bit 4 is turned on.
            if (this.navigationIcon == null) {
                Drawable drawable = this.defaultNavigationIcon;
                if (drawable != null) {
                    this.navigationIcon = drawable;
                    if ((this.displayOptions & 4) != 0) {
                        toolbar.setNavigationIcon(drawable);
                    } else {
                        toolbar.setNavigationIcon((Drawable) null);
                    }
                }
            }
            // The XOR against a mask of 0 marks every set bit as changed, so each part listed in
            // the styled options is applied here.
            setDisplayOptions(typedArray.getInt(10, 0));
            int resourceId = typedArray.getResourceId(9, 0);
            // customView is still null here, so nothing is removed; if bit 16 was already set the
            // view is added directly and the OR below changes nothing, otherwise the OR flips bit
            // 16 and setDisplayOptions adds it, never twice.
            if (resourceId != 0) {
                View inflate = LayoutInflater.from(toolbar.getContext()).inflate(resourceId, toolbar, false);
                View view = this.customView;
                if (view != null && (this.displayOptions & 16) != 0) {
                    toolbar.removeView(view);
                }
                this.customView = inflate;
                if (inflate != null && (this.displayOptions & 16) != 0) {
                    toolbar.addView(inflate);
                }
                setDisplayOptions(this.displayOptions | 16);
            }
            int layoutDimension = typedArray.getLayoutDimension(13, 0);
            // Only a positive height overrides the layout params; the default 0 leaves them
            // untouched.
            if (layoutDimension > 0) {
                ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
                layoutParams.height = layoutDimension;
                toolbar.setLayoutParams(layoutParams);
            }
            int dimensionPixelOffset = typedArray.getDimensionPixelOffset(7, -1);
            int dimensionPixelOffset2 = typedArray.getDimensionPixelOffset(3, -1);
            // Offsets default to -1 and are applied only if at least one is set, with negatives
            // clamped: index 7 at 16 and index 3 unset gives (16, 0).
            if (dimensionPixelOffset >= 0 || dimensionPixelOffset2 >= 0) {
                int max = Math.max(dimensionPixelOffset, 0);
                int max2 = Math.max(dimensionPixelOffset2, 0);
                toolbar.d();
                toolbar.P.a(max, max2);
            }
            // A resource id of 0 means the attribute is absent; otherwise it is stored on the
            // toolbar and applied to the text view if one exists.
            int resourceId2 = typedArray.getResourceId(28, 0);
            if (resourceId2 != 0) {
                Context context = toolbar.getContext();
                toolbar.H = resourceId2;
                AppCompatTextView appCompatTextView = toolbar.b;
                if (appCompatTextView != null) {
                    appCompatTextView.setTextAppearance(context, resourceId2);
                }
            }
            int resourceId3 = typedArray.getResourceId(26, 0);
            if (resourceId3 != 0) {
                Context context2 = toolbar.getContext();
                toolbar.I = resourceId3;
                AppCompatTextView appCompatTextView2 = toolbar.c;
                if (appCompatTextView2 != null) {
                    appCompatTextView2.setTextAppearance(context2, resourceId3);
                }
            }
            int resourceId4 = typedArray.getResourceId(22, 0);
            if (resourceId4 != 0) {
                toolbar.setPopupTheme(resourceId4);
            }
        } else {
            if (toolbar.getNavigationIcon() != null) {
                this.defaultNavigationIcon = toolbar.getNavigationIcon();
            } else {
                i = 11;
            }
            // Assigned directly rather than through setDisplayOptions, so the toolbar's views are
            // left as they are.
            this.displayOptions = i;
        }
        attributes.recycle();
        if (R.string.abc_action_bar_up_description != this.navigationDescResId) {
            this.navigationDescResId = R.string.abc_action_bar_up_description;
            // The up-description string is applied only when the toolbar has no content
            // description of its own.
            if (TextUtils.isEmpty(toolbar.getNavigationContentDescription())) {
                int i2 = this.navigationDescResId;
                this.navigationDescription = i2 == 0 ? null : this.toolbar.getContext().getString(i2);
                updateNavigationDescription();
            }
        }
        // Re-read so the field matches whatever description the toolbar ended up with.
        this.navigationDescription = toolbar.getNavigationContentDescription();
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
    }

    public final void setDisplayOptions(int i) {
        View view;
        // The XOR gives the changed bits: old 11 and new 15 give 4, so only the navigation icon
        // and description are updated.
        int i2 = i ^ this.displayOptions;
        this.displayOptions = i;
        if (i2 != 0) {
            if ((i2 & 4) != 0) {
                if ((i & 4) != 0) {
                    updateNavigationDescription();
                }
                if ((this.displayOptions & 4) != 0) {
                    Toolbar toolbar = this.toolbar;
                    Drawable drawable2 = this.navigationIcon;
                    if (drawable2 == null) {
                        // A missing icon falls back to the default from the style or the toolbar.
                        drawable2 = this.defaultNavigationIcon;
                    }
                    toolbar.setNavigationIcon(drawable2);
                } else {
                    this.toolbar.setNavigationIcon((Drawable) null);
                }
            }
            // Either logo bit changing can change which drawable is shown.
            if ((i2 & 3) != 0) {
                updateLogo();
            }
            if ((i2 & 8) != 0) {
                if ((i & 8) != 0) {
                    this.toolbar.setTitle(this.title);
                    this.toolbar.setSubtitle(this.subtitle);
                } else {
                    this.toolbar.setTitle((CharSequence) null);
                    this.toolbar.setSubtitle((CharSequence) null);
                }
            }
            // Nothing happens without a custom view, even if bit 16 changes.
            if ((i2 & 16) != 0 && (view = this.customView) != null) {
                if ((i & 16) != 0) {
                    this.toolbar.addView(view);
                } else {
                    this.toolbar.removeView(view);
                }
            }
        }
    }

    public final void setNavigationDescription(int i) {
        // A resource id of 0 clears the text, so the fallback resource is used instead.
        this.navigationDescription = i == 0 ? null : this.toolbar.getContext().getString(i);
        updateNavigationDescription();
    }

    public final void updateNavigationDescription() {
        if ((this.displayOptions & 4) != 0) {
            // An empty description falls back to navigationDescResId, which may be 0.
            if (TextUtils.isEmpty(this.navigationDescription)) {
                this.toolbar.setNavigationContentDescription(this.navigationDescResId);
                return;
            }
            this.toolbar.setNavigationContentDescription(this.navigationDescription);
        }
    }

    public final void updateLogo() {
        Drawable drawable;
        int i = this.displayOptions;
        // Bit 2 off gives no logo; mask 3 uses logo, then icon if logo is null; mask 2 uses icon
        // only.
        if ((i & 2) == 0) {
            drawable = null;
        } else if ((i & 1) != 0) {
            drawable = this.logo;
            if (drawable == null) {
                drawable = this.icon;
            }
        } else {
            drawable = this.icon;
        }
        this.toolbar.setLogo(drawable);
    }
}
