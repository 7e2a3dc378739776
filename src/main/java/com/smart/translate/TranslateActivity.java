/*
 * Screen where the user types or dictates text, picks source and target languages, translates,
 * hears the result spoken and marks it as a favorite. Language codes and names are loaded from
 * PrefsManager in init and updated from SelectLanguageActivity results; switching languages writes
 * them back to preferences and reloads. Each translation result is saved as a HistoryBean, which
 * the favorite button later updates. Text-to-speech starts three seconds after creation or on the
 * speak button, and onInit marks it ready and speaks any result already shown.
 */
package com.smart.translate;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Locale;

import org.litepal.crud.DataSupport;

import android.core.support.ads.AdManager;

public class TranslateActivity extends BaseActivity implements View.OnClickListener, TextToSpeech.OnInitListener {

    private TextToSpeech tts;
    private EditText inputEdit;
    private ImageView micButton;
    private TextView sourceLangView;
    private TextView targetLangView;

    private String sourceLangName;
    private String sourceLangCode;

    private String targetLangName;
    private String targetLangCode;

    /**
     * Set only in onInit on success. Until then, the speak button creates the engine instead of
     * speaking.
     */
    private boolean ttsReady = false;
    /**
     * Replaced on each showProgress call and cleared only when dismissProgress finds it showing.
     */
    private ProgressDialog pd;
    private TextView resultView;
    private ViewGroup resultContainer;
    private ImageView favoriteButton;
    /**
     * Holds the record from the latest translation. It is null until the first result, so the
     * favorite button updates nothing before then.
     */
    private HistoryBean currentHistory;
    private View clearButton;

    /**
     * Reads the four language values from preferences, each with a decoded default, and shows the
     * two names. It must run after initViews, because it writes to the language views.
     */
    private void init() {

        this.sourceLangCode = PrefsManager.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode(""));
        this.sourceLangName = PrefsManager.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode(""));

        this.targetLangCode = PrefsManager.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode(""));
        this.targetLangName = PrefsManager.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode(""));

        this.sourceLangView.setText(this.sourceLangName);
        this.targetLangView.setText(this.targetLangName);

    }

    private void bindClickListeners() {
        findViewById(R.id.mic_button).setOnClickListener(this);
        findViewById(R.id.favorite_button).setOnClickListener(this);

        findViewById(R.id.sl).setOnClickListener(this);
        findViewById(R.id.tl).setOnClickListener(this);

        findViewById(R.id.speak_btn).setOnClickListener(this);
        findViewById(R.id.translate_btn).setOnClickListener(this);

        findViewById(R.id.switch_lang).setOnClickListener(this);
        findViewById(R.id.clear_input).setOnClickListener(this);
    }

    /**
     * The text watcher keeps the clear button visible only while the input has text.
     */
    private void initViews() {

        this.sourceLangView = this.findViewById(R.id.sl);
        this.targetLangView = this.findViewById(R.id.tl);
        this.micButton = this.findViewById(R.id.mic_button);

        this.inputEdit = this.findViewById(R.id.input_text);
        this.resultView = findViewById(R.id.result_view);
        this.resultView.setMovementMethod(ScrollingMovementMethod.getInstance());

        this.resultContainer = findViewById(R.id.scroll_result_layout);
        this.favoriteButton = findViewById(R.id.favorite_button);

        this.clearButton = findViewById(R.id.clear_input);

        this.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String text = charSequence.toString();
                if (text.length() == 0) {
                    // INVISIBLE keeps the button's space in the layout, so the input does not
                    // shift when the button hides.
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Shown when no speech recognizer activity is found. The negative button opens a decoded URI
     * with a decoded intent action, while the positive button only closes the dialog.
     */
    private void showRatingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(StringDecoder.decode(""));
        builder.setTitle(StringDecoder.decode(""));
        builder.setNegativeButton(StringDecoder.decode(""), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                Uri uri = Uri.parse(StringDecoder.decode(""));
                Intent intent = new Intent(StringDecoder.decode(""), uri);
                startActivity(intent);
            }
        });

        builder.setPositiveButton(StringDecoder.decode(""), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Request code 327 identifies the voice result in onActivityResult. The mic is shown as
     * selected while recognition runs and is reset in the catch when no activity handles the
     * intent.
     */
    private void startVoiceInput() {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""),
                StringDecoder.decode(""));
        try {
            micButton.setSelected(true);
            startActivityForResult(intent, 327);
        } catch (ActivityNotFoundException e) {
            // If the user cancels recognition, the mic stays selected, because onActivityResult
            // clears it only on an OK result with matches.
            showRatingDialog();
            micButton.setSelected(false);
        }
    }

    /**
     * Shows the spinner and then hands the request to Translator; the callback hides the spinner
     * in both outcomes. recordVisit runs as soon as the request is issued, not after the result
     * arrives.
     */
    private void translate(String input) {
        showProgress();
        Translator.getInstance().translate(sourceLangCode, targetLangCode, input, new Translator.TranslateCallback() {
            @Override
            public void onResult(String result) {

                // The result area is revealed only for a non-null result, but the text is set and
                // a history row is saved either way.
                if (result != null) {
                    resultContainer.setVisibility(View.VISIBLE);
                }

                resultView.setText(result);
                // A fresh result starts unstarred, matching the new history record saved just
                // below.
                favoriteButton.setSelected(false);

                currentHistory = new HistoryBean();
                // The input is read when the callback runs, so any text edited while the request
                // was running is what gets stored as the source.
                currentHistory.setSource(inputEdit.getText().toString());
                currentHistory.setTarget(result);
                currentHistory.setStar(false);
                // Saving through LitePal gives the record the id that the favorite button later
                // uses to update it.
                currentHistory.save();

                dismissProgress();
            }

            @Override
            public void onError() {
                dismissProgress();
                Toast.makeText(getApplicationContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            }
        });
        ResultActivity.recordVisit(getApplicationContext());
    }

    private void hideKeyboard() {
        // The service name comes from a decoded string; the null check covers a lookup that
        // returns no manager.
        InputMethodManager imm = (InputMethodManager)
                getSystemService(StringDecoder.decode(""));
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showProgress() {
        pd = new ProgressDialog(TranslateActivity.this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage(StringDecoder.decode(""));
        pd.setCancelable(false);
        pd.setIndeterminate(false);
        // The dialog is not shown while the activity is finishing. pd is still assigned, and
        // dismissProgress then finds it not showing and leaves it alone.
        if (!isFinishing()) {
            pd.show();
        }
    }

    protected String getResultText() {
        return resultView.getText().toString();
    }

    protected void speakResult() {
        // Skips the request while speech is already playing, so repeated taps do not restart it.
        if (tts != null && !tts.isSpeaking()) {
            // A pitch of 0.5 is half the normal pitch, and a rate of 1.5 is one and a half times
            // the normal speed.
            tts.setPitch(0.5f);
            tts.setSpeechRate(1.5f);
            // QUEUE_FLUSH drops anything still queued before speaking.
            tts.speak(getResultText(), TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Voice result: the first match, the recognizer's top candidate, fills the input and is
        // translated right away.
        if (requestCode == 327 && resultCode == RESULT_OK) {
            ArrayList<String> matches = data
                    .getStringArrayListExtra(StringDecoder.decode(""));
            if (matches.size() > 0) {
                this.inputEdit.setText(matches.get(0));

                this.translate(matches.get(0));
                this.micButton.setSelected(false);
            }
        }

        // Language picker results. Both code and name are optional, and an empty value keeps the
        // current one.
        if (resultCode == RESULT_OK && data != null) {
            String langCode = data.getStringExtra(StringDecoder.decode(""));
            String langName = data.getStringExtra(StringDecoder.decode(""));

            switch (requestCode) {
                case TranslateFragment.SOURCE_REQUEST_CODE:

                    // Code and name are checked separately, so a result can update one without the
                    // other.
                    if (!TextUtils.isEmpty(langCode)) {
                        this.sourceLangCode = langCode;
                    }

                    if (!TextUtils.isEmpty(langName)) {
                        this.sourceLangName = langName;
                        this.sourceLangView.setText(langName);
                    }

                    break;
                case TranslateFragment.TARGET_REQUEST_CODE:

                    if (!TextUtils.isEmpty(langCode)) {
                        this.targetLangCode = langCode;
                    }

                    if (!TextUtils.isEmpty(langName)) {
                        this.targetLangName = langName;
                        this.targetLangView.setText(langName);
                    }

                    break;
            }
        }
    }


    /**
     * Every branch except the two language pickers falls through to hideKeyboard at the end; the
     * picker branches hide the keyboard themselves and return early.
     */
    @Override
    public void onClick(View v) {
        String inputText;
        switch (v.getId()) {
            case R.id.mic_button:
                startVoiceInput();
                break;
            case R.id.speak_btn:
                // The first tap only creates the engine; speaking then happens in onInit once the
                // engine reports success.
                if (!ttsReady) {
                    initTextToSpeech();
                } else {
                    speakResult();
                }
                break;
            case R.id.sl:
                Intent sl = new Intent(this, SelectLanguageActivity.class);
                // The request code is also passed as an extra, so the picker can tell which side
                // it is choosing for.
                sl.putExtra(StringDecoder.decode(""), TranslateFragment.SOURCE_REQUEST_CODE);
                startActivityForResult(sl, TranslateFragment.SOURCE_REQUEST_CODE);
                this.hideKeyboard();
                return;
            case R.id.tl:
                Intent tl = new Intent(this, SelectLanguageActivity.class);
                tl.putExtra(StringDecoder.decode(""), TranslateFragment.TARGET_REQUEST_CODE);
                startActivityForResult(tl, TranslateFragment.TARGET_REQUEST_CODE);
                this.hideKeyboard();
                return;
            case R.id.switch_lang:
                // Writes the target code and name, then the source code and name, under four
                // preference keys. init then reloads the fields and labels from preferences, so
                // the change takes effect through storage rather than by exchanging the fields in
                // memory.
                PrefsManager.getInstance().putString(StringDecoder.decode(""), targetLangCode);
                PrefsManager.getInstance().putString(StringDecoder.decode(""), targetLangName);

                PrefsManager.getInstance().putString(StringDecoder.decode(""), sourceLangCode);
                PrefsManager.getInstance().putString(StringDecoder.decode(""), sourceLangName);

                this.init();

                if (AdsConfig.isAdEnabled()) {
                    AdManager.getInstance().showRewardedAd(this);
                }
                break;
            case R.id.translate_btn:
                inputText = this.inputEdit.getText().toString();
                // Empty input starts no translation, but the keyboard is still hidden below.
                if (!TextUtils.isEmpty(inputText)) {
                    this.translate(inputText);
                }
                break;
            case R.id.clear_input:
                this.inputEdit.setText("");

                if (AdsConfig.isAdEnabled()) {
                    AdManager.getInstance().showRewardedAd(this);
                }
                break;
            case R.id.favorite_button:
                // Toggles the star, then writes the id, source, target and new star state to that
                // record's row, matched by id. Before any translation, only the ad below runs.
                if (currentHistory != null) {

                    this.favoriteButton.setSelected(!this.favoriteButton.isSelected());

                    ContentValues cvs = new ContentValues();
                    cvs.put(StringDecoder.decode(""), currentHistory.getId());
                    cvs.put(StringDecoder.decode(""), currentHistory.getSource());
                    cvs.put(StringDecoder.decode(""), currentHistory.getTarget());
                    cvs.put(StringDecoder.decode(""), this.favoriteButton.isSelected());

                    DataSupport.update(HistoryBean.class, cvs, currentHistory.getId());
                }

                // Unlike the switch and clear branches, this ad request is not gated by
                // AdsConfig.isAdEnabled().
                AdManager.getInstance().showRewardedAd(this);
                break;
        }
        this.hideKeyboard();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_translate);
        View viewAdContainer = this.findViewById(R.id.viewAdContainer);
        // The ad container is shown only when the feature flag is stored as 1.
        viewAdContainer.setVisibility(AdsConfig.isFeatureEnabled() ? View.VISIBLE : View.GONE);

        setTitle(StringDecoder.decode(""));

        // The order matters: views are looked up first, then init fills them, then the listeners
        // are bound.
        this.initViews();
        this.init();
        this.bindClickListeners();
        this.enableHomeUp();

        // Starts the engine after a delay. The isDestroyed check skips it if the activity closed
        // within those 3000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed())
                    initTextToSpeech();
            }
        }, 3000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stopping and shutting down releases the engine, and nulling the field makes any later
        // initTextToSpeech call build a new one.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // The engine was already stored when it was constructed, so this call returns that
            // same instance and creates no second engine.
            tts = initTextToSpeech();

            ttsReady = true;

            // With no result yet, only readiness is recorded; the language check and speech wait
            // for the next speak tap.
            if (TextUtils.isEmpty(getResultText())) {
                return;
            }

            // The device's default locale is used for speech, not the selected target language.
            int result = tts.setLanguage(Locale.getDefault());

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            } else {
                speakResult();
            }
        }
    }

    /**
     * Creates at most one engine at a time, with this activity as the init listener, so onInit
     * follows asynchronously. A construction failure is logged and null is returned, which leaves
     * ttsReady false.
     */
    protected TextToSpeech initTextToSpeech() {
        if (tts == null) {
            try {
                tts = new TextToSpeech(this, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tts;
    }

    public void dismissProgress() {
        // pd is cleared only after a dismiss, so a dialog that was never shown stays referenced
        // until the next showProgress replaces it.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
            pd = null;
        }
    }

}
