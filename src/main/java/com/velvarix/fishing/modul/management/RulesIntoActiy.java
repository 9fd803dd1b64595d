package com.velvarix.fishing.modul.management;

import android.content.Intent;

import com.velvarix.fishing.modul.management.ruleInput.GuiZeSetting;

/**
 * The sessions of a match for the draw-rule entry: a tapped session opens RulesIntoNextActiy2
 * with its saved ponds.
 */
public class RulesIntoActiy extends GuiZeSetting {
	@Override
	protected Intent next() {
		return new Intent(this, RulesIntoNextActiy2.class).putExtra("types", "xiugai");
	}
}
