package com.jaltevio.main.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.viewbinding.ActivityMainBinding

/**
 * The main screen, which the splash hands over to.
 */
class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
