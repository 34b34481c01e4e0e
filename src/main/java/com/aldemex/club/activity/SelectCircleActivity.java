/*
 * Activity that only runs the base class's onCreate and sets no layout or views of its own.
 */
package com.aldemex.club.activity;

import android.os.Bundle;

import com.aldemex.club.base.BaseActivity;

public class SelectCircleActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
