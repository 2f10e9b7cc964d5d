/*
 * Concrete options screen that keeps the base behaviour and layout unchanged.
 */
package com.welrario.log.ui.options;

import android.annotation.SuppressLint;

import com.welrario.log.R;

import org.androidannotations.annotations.EActivity;

@SuppressLint("Registered")
@EActivity(R.layout.activity_options)
public class OptionsActivity extends BaseOptionsActivity {
}
