/*
 * A screen whose back arrow finishes it and whose header is set to an empty string. initData runs
 * a 3 by 6 nested loop that creates a fresh map on each inner pass. Each map exists only inside
 * that pass, so map_chi stays empty. User is a plain holder of a number, a name and a card number.
 */
package com.velvarix.fishing.modul.management;

import android.view.View;
import android.widget.ImageView;

import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ResultSearchDetail extends BaseActivity {
	/**
	 * Two-level lookup: an outer string key maps to an inner map, whose string keys map to lists
	 * of User.
	 */
	private HashMap<String, HashMap<String, List<User>>> map_chi = new HashMap<String, HashMap<String, List<User>>>();

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		ImageView iv = manager.getLeftView(ImageView.class);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ResultSearchDetail.this.finish();
			}
		});
		manager.setHeadName("");
		return manager;
	}

	@Override
	protected int getContentId() {
		// Returns 0 as the layout id; the screen inflates no layout resource of its own.
		return 0;
	}

	@Override
	protected void onLogicCreate(View view) {
		initData();
	}

	private void initData() {
		// Outer loop runs i = 1 to 3 and inner loop j = 1 to 6, so 18 maps are created; none is
		// stored in map_chi.
		for (int i = 1; i <= 3; i++) {

			for (int j = 1; j <= 6; j++) {
				HashMap<String, List<User>> map = new HashMap<String, List<User>>();
			}
		}
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
	}

	/**
	 * Three string fields, each with a getter and setter; it can be filled through the
	 * three-argument constructor or built empty and set field by field.
	 */
	class User {
		private String num;

		public User(String num, String name, String card_num) {
			this.num = num;
			this.name = name;
			this.card_num = card_num;
		}

		public User() {
		}

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCard_num() {
			return card_num;
		}

		public void setCard_num(String card_num) {
			this.card_num = card_num;
		}

		private String name;
		private String card_num;
	}
}
