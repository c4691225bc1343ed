/*
 * Styles the title, bar and sticky header from optional intent extras, then loads the code list
 * once from the asset JSON and binds it to a ListView. A row tap puts that model into the result
 * and finishes; the back button finishes with no result set.
 */
package com.renrania.app.widget.areacode;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renrania.app.R;
import com.renrania.app.utils.GetJsonDataUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Area code picker started by SelectPhoneCode; lists assets/area_code.json.
 */
public class SelectPhoneCodeActivity extends AppCompatActivity {
    /**
     * Returned in place of RESULT_OK, so callers must compare the result code with this value.
     */
    public static final int RESULT_CODE = 4368;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_phone_code);
        Intent intent = getIntent();
        TextView title = findViewById(R.id.select_phone_code_title);
        // A missing title extra gives null, which the TextView shows as empty text.
        title.setText(intent.getStringExtra("title"));
        title.setTextColor(parseColor(intent.getStringExtra("titleTextColor"), 0xFF333333));
        findViewById(R.id.select_phone_code_bar).setBackgroundColor(parseColor(intent.getStringExtra("titleBgColor"), Color.WHITE));
        findViewById(R.id.select_phone_code_header).setBackgroundColor(parseColor(intent.getStringExtra("stickHeaderColor"), 0xFFF5F5F5));
        findViewById(R.id.select_phone_code_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Final so the adapter and the click listener share one list, built once and never changed
        // afterwards.
        final List<AreaCodeModel> codes = loadCodes();
        ListView listView = findViewById(R.id.select_phone_code_list);
        // The layout id given to the superclass goes unused for rows, because getView is
        // overridden and inflates rows itself.
        listView.setAdapter(new ArrayAdapter<AreaCodeModel>(this, R.layout.item_select_phone_code, codes) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                ViewHolder holder;
                // Rows are inflated only when nothing is recycled; a recycled row carries its
                // holder in its tag, which saves the two lookups.
                if (view == null) {
                    view = View.inflate(getContext(), R.layout.item_select_phone_code, null);
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                holder.name.setText(codes.get(position).getName());
                // Codes are stored without the plus sign and get it only for display, so tel "44"
                // shows as "+44".
                holder.tel.setText("+" + codes.get(position).getTel());
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The model goes back as a Serializable extra, so the caller reads it with
                // getSerializableExtra and casts it.
                setResult(RESULT_CODE, new Intent().putExtra("AreaCodeModel", codes.get(position)));
                finish();
            }
        });
    }

    private static int parseColor(String color, int fallback) {
        // Only an absent extra falls back to the default; a present but malformed string makes
        // Color.parseColor throw IllegalArgumentException, which is not caught here.
        return color == null ? fallback : Color.parseColor(color);
    }

    private List<AreaCodeModel> loadCodes() {
        List<AreaCodeModel> codes = new ArrayList<>();
        try {
            // getJson returns "" when the asset cannot be read, which JSONArray rejects, so that
            // case also ends in the catch with an empty list.
            JSONArray array = new JSONArray(new GetJsonDataUtil().getJson(this, "area_code.json"));
            // An entry without name or tel throws JSONException and ends the loop, so the list
            // keeps only the entries read before it.
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                codes.add(new AreaCodeModel(item.getString("name"), item.getString("tel")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return codes;
    }

    /**
     * A row's two text views, looked up once when the row is inflated.
     */
    static class ViewHolder {
        TextView name;
        TextView tel;

        ViewHolder(View view) {
            this.name = view.findViewById(R.id.item_select_phone_code_name);
            this.tel = view.findViewById(R.id.item_select_phone_code_tel);
        }
    }
}
