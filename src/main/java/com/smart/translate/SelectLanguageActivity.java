package com.smart.translate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectLanguageActivity extends BaseActivity {

    public static String readAssetFile(Context context, String filePath) {
        String result = null;
        try {
            InputStream is = context.getAssets().open(filePath);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            result = new String(buffer, StringDecoder.decode(""));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private List<Language> languages;

    private int mode;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);

        final ListView lvLanguage = findViewById(R.id.list_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mode = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        languages = parseLanguages(readAssetFile(getApplicationContext(), StringDecoder.decode("")));

        findViewById(R.id.more_ad_layout).setVisibility(!AdsConfig.isMoreAdEnabled() ? View.GONE : View.VISIBLE);

        lvLanguage.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return languages.size();
            }

            @Override
            public Object getItem(int i) {
                return languages.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int i, View convertView, ViewGroup viewGroup) {
                LanguageViewHolder vh = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_language, null);
                    vh = new LanguageViewHolder(convertView);
                    convertView.setTag(vh);
                } else {
                    vh = (LanguageViewHolder) convertView.getTag();
                }
                vh.bind(languages, i);
                return convertView;
            }
        });
        lvLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                Language language = languages.get(i);
                PrefsManager prefs = PrefsManager.getInstance();
                if (mode == TranslateFragment.SOURCE_REQUEST_CODE) {
                    prefs.putString(StringDecoder.decode(""), language.getCode());
                    prefs.putString(StringDecoder.decode(""), language.getName());
                } else {
                    prefs.putString(StringDecoder.decode(""), language.getCode());
                    prefs.putString(StringDecoder.decode(""), language.getName());
                }

                Intent intData = new Intent();
                intData.putExtra(StringDecoder.decode(""), language.getCode());
                intData.putExtra(StringDecoder.decode(""), language.getName());
                setResult(RESULT_OK, intData);
                finish();
            }
        });
        enableHomeUp();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public List<Language> parseLanguages(String text) {
        List<Language> languages = new ArrayList<>();
        try {
            JSONArray items = new JSONArray(text);
            for (int i = 0; i < items.length(); i++) {
                Language item = new Language();
                JSONObject lang = items.optJSONObject(i);
                item.setCode(lang.optString(StringDecoder.decode("")));
                item.setName(lang.optString(StringDecoder.decode("")));
                item.setNativeName(lang.optString(StringDecoder.decode("")));
                item.setShortName(lang.optString(StringDecoder.decode("")));
                item.setSpeechCode(lang.optString(StringDecoder.decode("")));
                item.setIconName(lang.optString(StringDecoder.decode("")));
                languages.add(item);
            }
        } catch (Exception ex) {
        }

        return languages;
    }

    public class LanguageViewHolder {
        private TextView nameView;

        private ImageView checkView;

        public LanguageViewHolder(View convertView) {
            nameView = convertView.findViewById(R.id.name);
            checkView = convertView.findViewById(R.id.selected);
        }

        public void bind(List<Language> languages, int i) {
            Language language = languages.get(i);
            nameView.setText(language.getName());
            String lan = null;
            if (mode == TranslateFragment.SOURCE_REQUEST_CODE) {
                lan = PrefsManager.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                lan = PrefsManager.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            if (language.getCode().equals(lan)) {
                checkView.setVisibility(View.VISIBLE);
            } else {
                checkView.setVisibility(View.GONE);
            }
        }
    }
}
