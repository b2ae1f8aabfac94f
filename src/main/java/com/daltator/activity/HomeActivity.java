/*
 * Builds the home screen. It wires a drawer toggle into the action bar and fills the drawer list
 * with two rows: a header showing the stored mobile number and a Logout entry. On first creation
 * it adds HomeFragment to the container. Any drawer click reaches itemClickListener, which closes
 * the drawer and shows a confirmation dialog. Yes runs LogoutUtils.logout, restarts LoginActivity
 * in a cleared task and finishes this screen; No only dismisses the dialog.
 */
package com.daltator.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.daltator.R;
import com.daltator.adapter.DrawerAdapter;
import com.daltator.fragment.HomeFragment;
import com.daltator.interfaces.DrawerItemClickListener;
import com.daltator.model.DrawableItem;
import com.daltator.utils.AppConstant;
import com.daltator.utils.LogoutUtils;
import com.daltator.utils.PreferenceConstant;
import com.utility.progressbar.ProgressBarUtils;
import com.utility.utils.PreferenceManager;

import java.util.ArrayList;

/**
 * The main screen: the post feed, and a drawer headed by the logged-in number with its Logout
 * entry.
 */
public class HomeActivity extends AppCompatActivity implements DrawerItemClickListener {
    /**
     * Kept as a field because itemClickListener closes the drawers before showing the dialog.
     */
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mDrawerLayout = findViewById(R.id.drawerLayout);
        // The two string ids are the descriptions the toggle announces when the drawer opens and
        // closes.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.open_drawer, R.string.close_drawer);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Shows the home button, which the toggle then draws as the drawer indicator.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Sets the indicator to match the drawer's current open or closed state, after the toggle
        // is registered as a listener.
        mDrawerToggle.syncState();

        ArrayList<DrawableItem> drawableItems = new ArrayList<>();
        // Image 0 marks no icon. The header text is whatever LoginActivity stored as MOBILE_NO,
        // for example "5550100".
        drawableItems.add(new DrawableItem(PreferenceManager.getString(this, PreferenceConstant.MOBILE_NO), 0, AppConstant.VIEW_TYPE_HEADER));
        drawableItems.add(new DrawableItem(getString(R.string.logout), R.drawable.ic_logout, AppConstant.VIEW_TYPE_ITEM));
        RecyclerView drawerList = findViewById(R.id.drawerList);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        // Passing this activity as the listener routes row clicks to itemClickListener.
        drawerList.setAdapter(new DrawerAdapter(drawableItems, this));

        // On recreation the fragment manager restores the existing HomeFragment, so adding another
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new HomeFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the drawer indicator; any other item falls through to the
        // superclass.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Logout is the only entry: it asks for confirmation first.
     */
    @Override
    public void itemClickListener(int position) {
        // The position is not read, so every call leads to the same confirmation.
        mDrawerLayout.closeDrawers();
        final Dialog dialog = ProgressBarUtils.showLogoutConfirmationDialog(this);
        dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LogoutUtils.logout(HomeActivity.this);
                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                // Clearing the task removes this screen from the back stack. With LOGIN_RESULT
                // cleared, LoginActivity shows its form instead of coming straight back.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
        dialog.findViewById(R.id.btnNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
