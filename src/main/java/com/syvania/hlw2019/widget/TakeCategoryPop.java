package com.syvania.hlw2019.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syvania.hlw2019.R;

import java.util.List;

/**
 * Drop-down list of categories, as wide as the screen, shown under a title bar. A tap on a
 * category is handed to the listener, which dismisses the popup; a touch outside dismisses it.
 */
public class TakeCategoryPop extends PopupWindow {

    public interface OnChooseCategoryListener {
        void onChooseCategory(TakeCategoryPop popup, int position);
    }

    public TakeCategoryPop(Context context, List<String> categories, final OnChooseCategoryListener listener) {
        super(new ListView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView listView = (ListView) getContentView();
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.item_pop_category, categories));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onChooseCategory(TakeCategoryPop.this, position);
            }
        });
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
