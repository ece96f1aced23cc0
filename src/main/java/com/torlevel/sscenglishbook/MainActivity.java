/*
 * Builds the list from the sets string array and keeps the array and the list in the same order. A
 * tap's position therefore indexes straight back into that array to pick the label that is passed
 * on.
 */
package com.torlevel.sscenglishbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: lists the sets and opens the tapped one in PDFOpener, which reads its label from
 * the "pdfFileName" extra.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The array is final so the anonymous listener can capture it. The click position indexes
        // this same array, so the adapter must not reorder or filter its entries.
        final String[] sets = getResources().getStringArray(R.array.sets);
        ListView listView = findViewById(R.id.sets);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, sets));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, PDFOpener.class);
                // The key must match the extra PDFOpener reads. For example, position 25 passes
                // "SET 95".
                intent.putExtra("pdfFileName", sets[position]);
                startActivity(intent);
            }
        });
    }
}
