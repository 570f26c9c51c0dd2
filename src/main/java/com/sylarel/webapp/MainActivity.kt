/*
 * Single activity that draws edge to edge, inflates its layout, loads the app configuration JSON
 * and links the toolbar to the navigation controller. Configuration is read before navigation
 * setup: a copy stored in preferences under "data" is used when non-empty, otherwise
 * createapp.json is read from assets and stored, so later launches reuse the stored copy. The
 * parsed SylarelMakerModel is kept in model, and no options menu is shown.
 */
package com.sylarel.webapp

import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.core.view.WindowCompat

import com.sylarel.appmakernative.getReadFileFromAssets
import com.sylarel.appmakernative.model.SylarelMakerModel
import com.sylarel.webapp.databinding.ActivityMainBinding
import com.sylarel.webapp.db.PrefsHelper
import com.sylarel.webapp.listner.MainListner
import com.google.gson.Gson

class MainActivity : AppCompatActivity(),MainListner {

    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityMainBinding
    var db: PrefsHelper?=null
    lateinit var gson: Gson
    lateinit var model:SylarelMakerModel
    var data=""
    var TAG: String = MainActivity::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        // With decor fitting off, content draws behind the system bars, so the layout must handle
        // insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initalizeData()
        setSupportActionBar(binding.toolbar)

        val navController = findNavController(R.id.nav_host_fragment_content_main)
        // Built from the graph, so its start destination is the top-level one; there is no drawer,
        // and the fallback returns false, leaving onSupportNavigateUp to try super.
        appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()

        setupActionBarWithNavController(navController, appBarConfiguration)
    }

    private fun initalizeData() {
        db= PrefsHelper(this)
        gson= Gson()
        // An empty stored string counts as missing: on first launch getPref returns the default
        // "", so the asset is read and saved.
        if (db!!.getPref("data", "").length>0)
            data= db!!.getPref("data", "")
        else {
            data=getReadFileFromAssets(this, "createapp.json")
            db!!.savePref("data", data)
        }
        // Parses the chosen JSON; the log shows the option count, or "null" when body or
        // webapp_options is absent.
        model =gson.fromJson(data, SylarelMakerModel::class.java)
        Log.d(TAG, "initalizeData: "+model.body?.webapp_options?.size +"    ")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning false keeps the options menu from being shown.
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        return when (item.itemId) {
            // Returns false for action_settings without calling super.
            R.id.action_settings -> false
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_content_main)
        // The navigation controller tries first; super runs only when it cannot go up.
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }

    override fun redirectPage(url: String, title: String, id: TextView, position: Int) {

    }

    override fun uninstall(position: Int) {
        TODO("Not yet implemented")
    }

    override fun viewApp(position: Int) {
        TODO("Not yet implemented")
    }

    override fun settings(position: Int) {
        TODO("Not yet implemented")
    }

    override fun addHomeScreen(position: Int) {
        TODO("Not yet implemented")
    }
}
