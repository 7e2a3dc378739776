/*
 * Lists the saved translation history, two lines per entry with the source above the target,
 * optionally only starred entries. The filter comes from a boolean intent extra. The query runs
 * once, on the main thread in onCreate, so later changes appear only after the screen is
 * recreated.
 */
package com.smart.translate;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.litepal.crud.DataSupport;

public class CollectionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        enableHomeUp();

        // A missing extra defaults to false, which shows every entry.
        boolean starOnly = getIntent().getBooleanExtra(StringDecoder.decode(""), false);
        List<HistoryBean> histories = starOnly
                ? DataSupport.where("star = ?", "1").find(HistoryBean.class)
                : DataSupport.findAll(HistoryBean.class);

        ListView listView = findViewById(R.id.history_list);
        listView.setAdapter(new ArrayAdapter<HistoryBean>(this, android.R.layout.simple_list_item_2, android.R.id.text1, histories) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The superclass inflates or reuses the two-line row and puts the item's toString
                // into text1; that text is then replaced with the source.
                View view = super.getView(position, convertView, parent);
                HistoryBean history = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(history.getSource());
                ((TextView) view.findViewById(android.R.id.text2)).setText(history.getTarget());
                return view;
            }
        });
    }
}
