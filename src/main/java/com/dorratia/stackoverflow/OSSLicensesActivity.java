package com.dorratia.stackoverflow;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Lists the open source libraries the app is built with and the licence of each.
 */
public class OSSLicensesActivity extends AppCompatActivity {

    private static final String APACHE_2 = "Apache License, Version 2.0";

    private static final String[][] LIBRARIES = {
            {"Android Support Library", APACHE_2},
            {"Android Data Binding Library", APACHE_2},
            {"Multidex", APACHE_2},
            {"Butter Knife", APACHE_2},
            {"Dagger", APACHE_2},
            {"Otto", APACHE_2},
            {"SQL Brite", APACHE_2},
            {"Picasso", APACHE_2},
            {"RxJava", APACHE_2},
            {"RxAndroid", APACHE_2},
            {"RxBinding", APACHE_2},
            {"Retrofit", APACHE_2},
            {"OkHttp", APACHE_2},
            {"Gson", APACHE_2},
            {"DiskLruCache", APACHE_2},
            {"Crouton", APACHE_2},
            {"named-regexp", APACHE_2},
            {"JMustache", "New BSD License"},
    };

    private static final String APACHE_2_NOTICE =
            "Licensed under the Apache License, Version 2.0 (the \"License\"); you may not use these files "
            + "except in compliance with the License. You may obtain a copy of the License at\n\n"
            + "http://www.apache.org/licenses/LICENSE-2.0\n\n"
            + "Unless required by applicable law or agreed to in writing, software distributed under the "
            + "License is distributed on an \"AS IS\" BASIS, WITHOUT WARRANTIES OR CONDITIONS OF ANY KIND, "
            + "either express or implied. See the License for the specific language governing permissions "
            + "and limitations under the License.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oss_licenses);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Open source licenses");

        StringBuilder text = new StringBuilder();
        for (String[] library : LIBRARIES) {
            text.append(library[0]).append('\n').append(library[1]).append("\n\n");
        }
        text.append(APACHE_2_NOTICE);
        ((TextView) findViewById(R.id.activity_oss_licenses_text)).setText(text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
