/*
 * Shows the translation home screen: two labels for the source and target language, loaded from
 * PrefsManager when the view is built, plus buttons that open language pickers, swap the pair, and
 * launch the text, camera and collection screens. onCreateView must run first, because
 * restoreState and onLanguageResult write to the TextViews it assigns. Picker results come back
 * through the host activity, which has to forward them to onLanguageResult. That method updates
 * only the fields and labels, while the swap button writes the pair to PrefsManager and then
 * rereads it.
 */
package com.smart.translate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class TranslateFragment extends Fragment implements View.OnClickListener {
    /**
     * Labels that show the current language names; they stay null until onCreateView runs.
     */
    private TextView sourceView;
    private TextView targetView;

    /**
     * Code and display name for each side of the pair; in this class the codes are read only by
     * the swap branch of onClick.
     */
    private String sourceLangCode;
    private String targetLangCode;
    private String sourceLangName;
    private String targetLangName;

    /**
     * Reloads all four fields from PrefsManager, each with a default value, and puts the names on
     * the labels; it dereferences the TextViews, so it needs onCreateView to have run.
     */
    private void restoreState() {
        sourceLangCode = PrefsManager.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode(""));
        sourceLangName = PrefsManager.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode(""));
        targetLangCode = PrefsManager.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode(""));
        targetLangName = PrefsManager.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode(""));

        sourceView.setText(sourceLangName);
        targetView.setText(targetLangName);
    }

    /**
     * Sends every clickable control to onClick, which dispatches on the view id.
     */
    private void bindClicks(View v) {
        v.findViewById(R.id.source_lang).setOnClickListener(this);
        v.findViewById(R.id.change_btn).setOnClickListener(this);
        v.findViewById(R.id.target_lang).setOnClickListener(this);
        v.findViewById(R.id.collect).setOnClickListener(this);
        v.findViewById(R.id.input_trans).setOnClickListener(this);
        v.findViewById(R.id.cam_trans).setOnClickListener(this);
        v.findViewById(R.id.my_collect).setOnClickListener(this);
    }

    public static TranslateFragment newInstance() {
        return new TranslateFragment();
    }

    /**
     * Applies a picker result. A canceled result or a null Intent changes nothing, and an empty
     * extra keeps the old code or name, so a result with a code but no name updates the code while
     * the label keeps the old name. requestCode selects the side, and any other value is ignored.
     */
    public void onLanguageResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            String langCode = data.getStringExtra(StringDecoder.decode(""));
            String langName = data.getStringExtra(StringDecoder.decode(""));
            if (requestCode == SOURCE_REQUEST_CODE) {
                if (!TextUtils.isEmpty(langCode)) {
                    sourceLangCode = langCode;
                }
                if (!TextUtils.isEmpty(langName)) {
                    sourceLangName = langName;
                    sourceView.setText(sourceLangName);
                }
            } else if (requestCode == TARGET_REQUEST_CODE) {
                if (!TextUtils.isEmpty(langCode)) {
                    targetLangCode = langCode;
                }
                if (!TextUtils.isEmpty(langName)) {
                    targetLangName = langName;
                    targetView.setText(targetLangName);
                }
            }
        }
    }

    /**
     * Each code is passed to the picker both as an extra and as the startActivityForResult request
     * code, so the same value tells onLanguageResult which side to update.
     */
    static final int SOURCE_REQUEST_CODE = 0;
    static final int TARGET_REQUEST_CODE = 1;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.source_lang: {
                // startActivityForResult is called on the activity, so the result arrives at the
                // activity's onActivityResult and not at this fragment's.
                Intent intent = new Intent(getActivity(), SelectLanguageActivity.class);
                intent.putExtra(StringDecoder.decode(""), SOURCE_REQUEST_CODE);
                getActivity().startActivityForResult(intent, SOURCE_REQUEST_CODE);
            }
            break;
            case R.id.target_lang: {
                Intent intent = new Intent(getActivity(), SelectLanguageActivity.class);
                intent.putExtra(StringDecoder.decode(""), TARGET_REQUEST_CODE);
                getActivity().startActivityForResult(intent, TARGET_REQUEST_CODE);
            }
            break;
            // Stores the target values first and the source values second, then restoreState
            // rereads PrefsManager; the fields and labels change only through that reread.
            case R.id.change_btn:
                PrefsManager.getInstance().putString(StringDecoder.decode(""), targetLangCode);
                PrefsManager.getInstance().putString(StringDecoder.decode(""), targetLangName);
                PrefsManager.getInstance().putString(StringDecoder.decode(""), sourceLangCode);
                PrefsManager.getInstance().putString(StringDecoder.decode(""), sourceLangName);
                restoreState();
                break;
            case R.id.input_trans: {
                Intent intent = new Intent(getActivity(), TranslateActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.cam_trans: {
                Intent intent = new Intent(getActivity(), CamTranslateActivity.class);
                startActivity(intent);
            }
            break;
            // collect and my_collect open the same screen and differ only in the boolean extra,
            // which is false here and true for my_collect.
            case R.id.collect: {
                Intent intent = new Intent(getActivity(), CollectionActivity.class);
                intent.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), false);
                startActivity(intent);
            }
            break;
            case R.id.my_collect: {
                Intent intent = new Intent(getActivity(), CollectionActivity.class);
                intent.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), true);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so nothing is attached here and the root's XML layout
        // parameters are not resolved against a container.
        View v = inflater.inflate(R.layout.frg_trans, null);
        sourceView = v.findViewById(R.id.source_lang_txt);
        targetView = v.findViewById(R.id.target_lang_txt);
        // Both ad views follow the same AdsConfig flag: visible when it is enabled, and GONE
        // (taking no space) otherwise.
        v.findViewById(R.id.banner_place_holder).setVisibility(AdsConfig.isFeatureEnabled() ?  View .VISIBLE : View.GONE);
        v.findViewById(R.id.adView).setVisibility(AdsConfig.isFeatureEnabled() ? View.VISIBLE : View.GONE);
        // restoreState runs after the TextViews are found, because it sets their text.
        restoreState();
        bindClicks(v);
        return v;
    }
}
