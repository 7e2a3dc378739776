package com.smart.translate;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;

import android.core.support.ads.AdManager;
import android.core.support.utils.ActivityMonitor;
import android.core.support.utils.ShortcutHelper;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private TranslateFragment mainFragment;

    private void shareApp() {
        Intent sharingIntent = new Intent(StringDecoder.decode(""));
        sharingIntent.setType(StringDecoder.decode(""));
        String shareBody = StringDecoder.decode("") + getPackageName();
        sharingIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        sharingIntent.putExtra(StringDecoder.decode(""), shareBody);
        startActivity(Intent.createChooser(sharingIntent, StringDecoder.decode("")));
    }

    public void emailFeedback() {
        Intent emailIntent = new Intent(StringDecoder.decode(""));
        emailIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        emailIntent.putExtra(StringDecoder.decode(""), "");
        emailIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        emailIntent.putExtra(StringDecoder.decode(""), new String[]{StringDecoder.decode("")});
        emailIntent.putExtra(StringDecoder.decode(""), "");
        emailIntent.setType(StringDecoder.decode(""));
        startActivity(Intent.createChooser(emailIntent, StringDecoder.decode("")));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && intent != null) {
            mainFragment.onLanguageResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Intent intent = new Intent(this, ResultActivity.class);
            startActivity(intent);
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        TextView navTitle = navigationView.getHeaderView(0).findViewById(R.id.nav_title);
        navTitle.setText(StringDecoder.decode(""));

        mainFragment = TranslateFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_content, mainFragment);
        transaction.commit();
        ShortcutHelper.createShortcut(this, R.string.app_name, R.drawable.app_icon);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_share) {
            shareApp();
        } else if (id == R.id.nav_feedback) {
            emailFeedback();
        }
        AdManager.getInstance().showRewardedAd(this);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add) {
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityMonitor.onResume(this);
    }
}
