package com.sylarel.webapp

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sylarel.webapp.db.PrefsHelper
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {

    var db : PrefsHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        db = PrefsHelper(this)
        // The launch is recorded before the delayed navigation, so it counts even if the splash is
        // left early.
        db?.saveUserAppLaunch()


        // After 1000 ms the builder screen starts and the splash finishes, so Back does not return
        // here. Leaving the splash before then cancels it.
        lifecycleScope.launch {
            delay(1000)
            val intent = Intent(this@SplashActivity, WebViewAppBuilderActivity::class.java)
            intent.putExtra("title", "Create your app")
            intent.putExtra("url", "https://accounts.example/login?frompage=https:%2F%2Fchatbot.example%2Flogin%2F&website=https:%2F%2Fchatbot.example%2Flogin")
            startActivity(intent)
            finish()
        }

    }

}
