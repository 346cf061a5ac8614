// Stand-in for com.google.android.gms:play-services-oss-licenses (not served by any registry; its
// list is made by a Gradle plugin): lists the libraries on the class path that ship a licence file
// (META-INF/LICENSE*) and shows a licence when one is tapped.
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class OssLicensesMenuActivity extends AppCompatActivity {

    private static final String[] LICENCE_FILES = {"META-INF/LICENSE", "META-INF/LICENSE.txt", "META-INF/LICENSE.md"};

    private static String activityTitle;

    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activityTitle != null) {
            setTitle(activityTitle);
        }
        Map<String, URL> licences = findLicences();
        List<String> libraries = new ArrayList<>(licences.keySet());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, libraries));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String library = libraries.get(position);
            new AlertDialog.Builder(this)
                    .setTitle(library)
                    .setMessage(read(licences.get(library)))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        });
        setContentView(list);
    }

    /** Library name (its jar's file name) to its licence file. */
    private Map<String, URL> findLicences() {
        Map<String, URL> licences = new TreeMap<>();
        for (String file : LICENCE_FILES) {
            try {
                for (URL url : Collections.list(getClassLoader().getResources(file))) {
                    String path = url.toString();
                    int end = path.lastIndexOf("!/");
                    String jar = end > 0 ? path.substring(0, end) : path;
                    licences.put(jar.substring(jar.lastIndexOf('/') + 1), url);
                }
            } catch (IOException ignored) {
                // That kind of licence file cannot be listed; the others still are.
            }
        }
        return licences;
    }

    private static String read(URL url) {
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            return new String(text.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return e.toString();
        }
    }
}
