/*
 * Decides at start whether to show the login form at all: once any username is saved, "Skip"
 * included, onCreate leaves before setContentView, so edt_name is never set on that path. Both
 * buttons lead to login, which saves the name before opening the list. openRecipes finishes this
 * screen, so Back from the list does not come back here.
 */
package com.mivolia.recipesinenglish;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Launcher. Asks for the user's name, or Skip, and stores it as "username" in the
 * English_Preferences shared preferences that RecipesActivityEnglish reads. A later start with a
 * stored name goes straight to the recipe list.
 */
public class LoginActivityEnglish extends AppCompatActivity {

    EditText edt_name;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("English_Preferences", MODE_PRIVATE);
        if (preferences.getString("username", null) != null) {
            openRecipes();
            return;
        }
        setContentView(R.layout.activity_login_english);
        edt_name = findViewById(R.id.edt_name);

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means a name of only spaces counts as empty and gets the toast,
                // while "  Ana " is saved as "Ana".
                String name = edt_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(LoginActivityEnglish.this, "Please enter your name", Toast.LENGTH_SHORT).show();
                } else {
                    login(name);
                }
            }
        });
        // RecipesActivityEnglish shows the guest label for "Skip".
        findViewById(R.id.btn_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login("Skip");
            }
        });
    }

    private void login(String username) {
        // apply writes the file in the background, but the in-memory preferences already hold the
        // name, so the list's read in its own onCreate sees it.
        preferences.edit().putString("username", username).apply();
        openRecipes();
    }

    private void openRecipes() {
        startActivity(new Intent(this, RecipesActivityEnglish.class));
        finish();
    }
}
