package com.valdarix.fling

import androidx.appcompat.app.AppCompatActivity

/** Common base of the app's activities; MainActivity's Hilt base class extends it. */
open class BaseActivity : AppCompatActivity()
