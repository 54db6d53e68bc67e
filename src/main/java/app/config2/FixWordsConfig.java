/*
 * Holds the text for the fix screens, read from the theme: a title, two content lines, five item
 * titles with subtitles, button labels, two dialogs and status messages. getInstance creates one
 * shared instance on first use. load, meant for the main thread, fills every field and then sets
 * loaded, so later calls return at once. The getters just return the fields, which are null until
 * load has run.
 */
package app.config2;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.evvetec.permission.R;

public class FixWordsConfig {

    /**
     * Shared instance created by the first getInstance call; public, so it can also be read or
     * replaced directly.
     */
    public static FixWordsConfig instance;

    public String weCanDoIt;
    public String progressWaiting;
    public String justHasPermission;
    public String title;
    public String content1;
    public String content2;
    public String item1Title;
    public String item1Sub;
    public String item2Title;
    public String item2Sub;
    public String item3Title;
    public String item3Sub;
    public String item4Title;
    public String item4Sub;
    public String item5Title;
    public String item5Sub;
    public String itemButton;
    public String buttonText;
    public String dialogEnsureTitle;
    public String dialogEnsureContent;
    public String dialogEnsureBtLeft;
    public String dialogEnsureBtRight;
    public String dialogFailTitle;
    public String dialogFailContent;
    public String dialogFailButton;
    public String popupText;

    /**
     * Set only at the very end of load; once it is true, load never reads the theme again, so the
     * strings from the first Context stay for the life of the instance.
     */
    public boolean loaded;

    public static FixWordsConfig getInstance() {
        if (instance == null) {
            instance = new FixWordsConfig();
        }
        return instance;
    }

    /**
     * Only the first call that completes reads resources; all later calls return immediately.
     */
    @MainThread
    public void load(@NonNull Context context) {
        if (loaded) {
            return;
        }
        // Reads from the style that the theme's fix_words_style attribute references; if the theme
        // has no such reference, the FixWordStyle style resource is used, so the values that style
        // defines still apply.
        TypedArray typedArray = context.obtainStyledAttributes(null, R.styleable.FixWords, R.attr.fix_words_style,
                R.style.FixWordStyle);
        title = typedArray.getString(R.styleable.FixWords_fix_title);

        content1 = typedArray.getString(R.styleable.FixWords_fix_content1);
        content2 = typedArray.getString(R.styleable.FixWords_fix_content2);

        item1Title = typedArray.getString(R.styleable.FixWords_fix_item1_title);
        item1Sub = typedArray.getString(R.styleable.FixWords_fix_item1_sub);

        item2Title = typedArray.getString(R.styleable.FixWords_fix_item2_title);
        item2Sub = typedArray.getString(R.styleable.FixWords_fix_item2_sub);

        item3Title = typedArray.getString(R.styleable.FixWords_fix_item3_title);
        item3Sub = typedArray.getString(R.styleable.FixWords_fix_item3_sub);

        item4Title = typedArray.getString(R.styleable.FixWords_fix_item4_title);
        item4Sub = typedArray.getString(R.styleable.FixWords_fix_item4_sub);

        item5Title = typedArray.getString(R.styleable.FixWords_fix_item5_title);
        item5Sub = typedArray.getString(R.styleable.FixWords_fix_item5_sub);
        itemButton = typedArray.getString(R.styleable.FixWords_fix_item_bt);

        buttonText = typedArray.getString(R.styleable.FixWords_fix_bt_text);

        dialogEnsureTitle = typedArray.getString(R.styleable.FixWords_fix_dialog_ensure_title);
        dialogEnsureContent = typedArray.getString(R.styleable.FixWords_fix_dialog_ensure_content);
        dialogEnsureBtLeft = typedArray.getString(R.styleable.FixWords_fix_dialog_ensure_bt_l);
        dialogEnsureBtRight = typedArray.getString(R.styleable.FixWords_fix_dialog_ensure_bt_r);

        dialogFailTitle = typedArray.getString(R.styleable.FixWords_fix_dialog_fail_title);
        dialogFailContent = typedArray.getString(R.styleable.FixWords_fix_dialog_fail_content);
        dialogFailButton = typedArray.getString(R.styleable.FixWords_fix_dialog_fail_bt);

        popupText = typedArray.getString(R.styleable.FixWords_fix_popup_text);
        justHasPermission = typedArray.getString(R.styleable.FixWords_just_has_permission);

        weCanDoIt = typedArray.getString(R.styleable.FixWords_we_can_do_it);
        progressWaiting = typedArray.getString(R.styleable.FixWords_progress_waiting);

        // loaded is set only after every field has been read, so a call that throws earlier leaves
        // it false and the next call reads everything again.
        typedArray.recycle();

        loaded = true;
    }

    /**
     * Each getter returns null before load, and also when neither the theme style nor FixWordStyle
     * sets that attribute.
     */
    public String getWeCanDoIt() {
        return weCanDoIt;
    }

    public String getTitle() {
        return title;
    }

    public String getDialogEnsureBtRight() {
        return dialogEnsureBtRight;
    }

    public String getItem2Title() {
        return item2Title;
    }

    public String getItem3Title() {
        return item3Title;
    }

    public String getDialogEnsureContent() {
        return dialogEnsureContent;
    }

    public String getItem4Title() {
        return item4Title;
    }

    public String getItem5Title() {
        return item5Title;
    }

    public String getItem4Sub() {
        return item4Sub;
    }

    public String getItem5Sub() {
        return item5Sub;
    }

    public String getItem3Sub() {
        return item3Sub;
    }

    public String getItem2Sub() {
        return item2Sub;
    }

    public String getItem1Sub() {
        return item1Sub;
    }

    public String getContent1() {
        return content1;
    }

    public String getContent2() {
        return content2;
    }

    public String getDialogEnsureBtLeft() {
        return dialogEnsureBtLeft;
    }

    public String getJustHasPermission() {
        return justHasPermission;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getPopupText() {
        return popupText;
    }

    public String getDialogEnsureTitle() {
        return dialogEnsureTitle;
    }

    public String getDialogFailButton() {
        return dialogFailButton;
    }

    public String getDialogFailContent() {
        return dialogFailContent;
    }

    public String getDialogFailTitle() {
        return dialogFailTitle;
    }

    public String getItem1Title() {
        return item1Title;
    }

    public String getItemButton() {
        return itemButton;
    }

    public String getProgressWaiting() {
        return progressWaiting;
    }
}
