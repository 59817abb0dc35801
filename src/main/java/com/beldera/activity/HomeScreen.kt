/*
 * Hosts the app's fragments in the ll_container layout, starting with HomeFragment, and stores the
 * screen width in shared preferences under DEVICE_WIDTH. loadFragment swaps each fragment into the
 * container with slide animations and records the swap on the back stack. Back presses depend on
 * the ISSECTIONPAGE preference: when it is "1", the HomeFragment found by its tag is told to
 * sethome. Otherwise the home fragment asks before exiting, and any other fragment is popped.
 */
package com.beldera.activity

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.beldera.R
import com.beldera.fragment.HomeFragment
import com.beldera.utils.MySharedPreferance

class HomeScreen : AppCompatActivity() {
    /**
     * Set in onCreate before onBackPressed can read it.
     */
    lateinit var mSharedPreference: MySharedPreferance
    /**
     * Holds the fragment currently in the container and is refreshed in onCreate and on each back
     * press.
     */
    internal var f_check: Fragment? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.activity_home)

        mSharedPreference = MySharedPreferance(baseContext)
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        // The width is saved as text, so a 1080-pixel screen is stored as "1080".
        mSharedPreference.savePreferancce(mSharedPreference.DEVICE_WIDTH, width.toString())
        println("width=======>$width")
        // After a configuration change the restored fragment is already in the container, so a new
        // HomeFragment is added only when the container is empty.
        f_check=supportFragmentManager.findFragmentById(R.id.ll_container)
        if (f_check == null) {
            loadFragment(HomeFragment(), this, "HomeFragment", "0")
        }

    }


    override fun onBackPressed() {
        f_check = getSupportFragmentManager().findFragmentById(R.id.ll_container)
        // The flag is compared as the string "1", so any other stored value falls through to the
        // normal back handling.
        if (mSharedPreference.getPreferancceString(mSharedPreference.ISSECTIONPAGE).equals("1")) {
            val someFragment = supportFragmentManager.findFragmentByTag("HomeFragment")
            (someFragment as HomeFragment).sethome()
        } else {
            if (f_check is HomeFragment) {
                exitdialog()
            } else {
                // Reverts the most recent replace and brings back the previous fragment.
                supportFragmentManager.popBackStack()
            }
        }


    }

    fun exitdialog() {
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(this@HomeScreen)
        alertDialog.setTitle("Do you want to exit?")
        // Only "Yes" finishes the activity, while "Cancel" just dismisses the dialog.
        alertDialog.setPositiveButton("Yes") { dialog, which -> finish() }
        alertDialog.setNegativeButton("Cancel", null)
        alertDialog.create().show()
    }


    fun loadFragment(fragment: Fragment, context: Context, tag: String, status: String) {
        val fragmentManager: FragmentManager = supportFragmentManager
        val mFragmentTransaction =
            fragmentManager.beginTransaction().setCustomAnimations(R.animator.enter_anim_from_right, R.animator.exit_anim_to_left, R.animator.enter_anim_from_right, R.animator.exit_anim_to_left)
        // Replace removes whatever fragment the container holds. The tag lets onBackPressed find
        // HomeFragment by the name "HomeFragment".
        mFragmentTransaction.replace(R.id.ll_container, fragment, tag)
        // The first HomeFragment is also pushed here, but back from it is caught by the exit
        // dialog instead of being popped.
        mFragmentTransaction.addToBackStack(null)
        mFragmentTransaction.commit()
    }
}
