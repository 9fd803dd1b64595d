/*
 * A dialog with three linked wheels for choosing a province, a city and a region, built through
 * the nested Builder. create() inflates the layout and then runs initData, initView, initViewData
 * and initListen in that order, since each step reads fields the one before it set. Cities are
 * keyed by province id and regions by city id, so turning a wheel rebuilds the adapters of the
 * wheels below it and moves them back to their first item. One text view passes the selected Area
 * objects to an OnDialogDismiss listener, and the other one dismisses the dialog.
 */
package com.velvarix.fishing.modul.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velvarix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaCityDialog extends Dialog {

	public AreaCityDialog(Context context) {
		super(context);
	}

	public AreaCityDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Holds the lookup collections, the wheel references and the current city and region lists
	 * that create and its helper steps share. A builder instance backs one dialog, because create
	 * overwrites these fields.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		private android.content.DialogInterface.OnClickListener positiveButtonClickListener;
		private android.content.DialogInterface.OnClickListener negativeButtonClickListener;

		// 省份的集合
		List<Area> provinces = new ArrayList<Area>();
		// 市的集合
		Map<String, List<Area>> cities = new HashMap<String, List<Area>>();
		// 区域的集合
		Map<String, List<Area>> regions = new HashMap<String, List<Area>>();
		/**
		 * These stay null until initView looks them up in the inflated layout, so initViewData and
		 * initListen must run after it.
		 */
		WheelView provinceWV = null;
		WheelView cityWV = null;
		WheelView regionWV = null;
		private TextView tv_chooseok = null;
		private TextView tv_choosecancal = null;

		OnDialogDismiss dialogDismissListener;

		/**
		 * Lists now shown in the city and region wheels. The listeners use them to turn a wheel
		 * index into an Area, so each must change together with the adapter of its wheel.
		 */
		List<Area> current_list_cities = null;
		List<Area> current_list_regions = null;
		private Boolean deleteFlagBoolean;

		/**
		 * When true the wheels start on their first entries. When false, the three id fields
		 * choose the starting entries instead.
		 */
		Boolean isDefault = true;
		String id_province = null;
		String id_city = null;
		String id_region = null;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Passing false with all three ids preselects those entries. If any id is null or empty,
		 * initViewData falls back to the first entries.
		 */
		public Builder(Context context, Boolean isDefault, String id_province,
				String id_city, String id_region) {
			this.context = context;
			this.isDefault = isDefault;
			this.id_province = id_province;
			this.id_city = id_city;
			this.id_region = id_region;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param message
		 */

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 * 
		 * @param message
		 */
		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 * 
		 * @param title
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 * 
		 * @param title
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set the Dialog content view
		 * 
		 * @param v
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 * 
		 * @param positiveButtonText
		 * @param listener
		 */
		public Builder setPositiveButton(int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 * 
		 * @param negativeButtonText
		 * @param listener
		 */
		public Builder setNegativeButton(int negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button delete flag and it's listener
		 * 
		 * @param flag
		 *            true or false
		 * @param listener
		 */
		public Builder setNegativeButton(Boolean flag,
				DialogInterface.OnClickListener listener) {
			this.deleteFlagBoolean = flag;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setDialogDismissListener(final OnDialogDismiss listener) {
			this.dialogDismissListener = listener;
			return this;
		}

		public AreaCityDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final AreaCityDialog dialog = new AreaCityDialog(context,
					R.style.mydialog);
			View layout = inflater.inflate(R.layout.regionchoosedialog, null);
			dialog.setContentView(layout);

			// initData must come before initViewData because it fills the lists the adapters are
			// built from. initView must come before initListen because the listeners attach to the
			// wheels it finds.
			initData();
			initView(dialog);
			initViewData(isDefault, id_province, id_city, id_region);
			initListen();

			return dialog;
		}

		private void initListen() {
			// Cascades a province change. For example, turning to province index 3 loads the
			// cities stored under the id of provinces.get(3), selects city 0, and then loads the
			// regions of that first city.
			provinceWV.addChangingListener(new OnWheelChangedListener() {

				@Override
				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {

					String province_name = provinces.get(newValue).getName();
					String province_id = provinces.get(newValue).getId();

					current_list_cities = null;
					current_list_regions = null;

					List<Area> list_tmp = cities.get(province_id);
					current_list_cities = list_tmp;
					cityWV.setAdapter(new ArrayListWheelAdapter<Area>(list_tmp));
					cityWV.setCurrentItem(0);

					// region of city init
					if (list_tmp != null && list_tmp.size() > 0) {
						String city_name = list_tmp.get(0).getName();

						List<Area> list_tmp1 = regions.get(list_tmp.get(0)
								.getId());
						current_list_regions = list_tmp1;
						regionWV.setAdapter(new ArrayListWheelAdapter<Area>(
								list_tmp1));
						regionWV.setCurrentItem(0);

						if (list_tmp1 != null && list_tmp1.size() > 0) {
							String region_name = list_tmp1.get(0).getName();
						}
					} else {
						regionWV.setAdapter(new ArrayListWheelAdapter<Area>(
								null));
					}
				}
			});

			// Reads current_list_cities, as set by the province listener or initViewData, to map
			// the new index to a city id. It then reloads the region wheel at index 0.
			cityWV.addChangingListener(new OnWheelChangedListener() {

				@Override
				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {
					String city_name = current_list_cities.get(newValue)
							.getName();
					String province_name = provinces.get(
							provinceWV.getCurrentItem()).getName();

					List<Area> list_tmp1 = regions.get(current_list_cities.get(
							newValue).getId());
					current_list_regions = list_tmp1;
					regionWV.setAdapter(new ArrayListWheelAdapter<Area>(
							list_tmp1));
					regionWV.setCurrentItem(0);
					if (list_tmp1 != null && list_tmp1.size() > 0) {
						String region_name = list_tmp1.get(0).getName();
					}
				}
			});

			regionWV.addChangingListener(new OnWheelChangedListener() {

				@Override
				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {
					String city_name = current_list_cities.get(
							cityWV.getCurrentItem()).getName();
					String region_name = current_list_regions.get(newValue)
							.getName();
					String province_name = provinces.get(
							provinceWV.getCurrentItem()).getName();
				}
			});
		}

		private void initViewData(Boolean isDefault, String id_province,
				String id_city, String id_region) {
			// Any missing id switches the whole dialog to the default. For example, a province id
			// and a city id with an empty region id still start all three wheels at index 0.
			if (id_province == null || "".equals(id_province)
					|| id_city == null || "".equals(id_city)
					|| id_region == null || "".equals(id_region)) {
				// This assigns the parameter, so the isDefault field keeps its value.
				isDefault = true;
			}
			if (isDefault) {
				provinceWV
						.setAdapter(new ArrayListWheelAdapter<Area>(provinces));
				provinceWV.setCurrentItem(0);// 设置省份默认值

				if (provinces.size() > 0) {
					List<Area> list_cities = cities.get(provinces.get(0)
							.getId());
					current_list_cities = list_cities;
					cityWV.setAdapter(new ArrayListWheelAdapter<Area>(
							list_cities));
					cityWV.setCurrentItem(0);

					if (list_cities != null && list_cities.size() > 0) {
						List<Area> list_regions = regions.get(list_cities.get(0)
								.getId());
						current_list_regions = list_regions;
						regionWV.setAdapter(new ArrayListWheelAdapter<Area>(
								list_regions));
						regionWV.setCurrentItem(0);
					}
				}
			} else {

				provinceWV
						.setAdapter(new ArrayListWheelAdapter<Area>(provinces));
				// Linear search for the index of id_province. If no id matches, the index stays 0
				// and the first province is shown.
				int current_id_provinces = 0;
				for (int i = 0; i < provinces.size(); i++) {
					String province_id = provinces.get(i).getId();
					if (id_province.equals(province_id)) {
						current_id_provinces = i;
						break;
					}
				}
				System.out.println("province_id  " + current_id_provinces);
				provinceWV.setCurrentItem(current_id_provinces);// 设置省份默认值

				if (provinces.size() > 0) {
					List<Area> list_cities = null;
					list_cities = cities.get(provinces
							.get(current_id_provinces).getId());

					// A null lookup becomes an empty list, so the index loop and the size check
					// below work over zero items instead of null.
					if (list_cities == null) {
						list_cities = new ArrayList<Area>();
					}

					current_list_cities = list_cities;
					cityWV.setAdapter(new ArrayListWheelAdapter<Area>(
							list_cities));

					// Same search for the city within the chosen province, again defaulting to
					// index 0 when the id is not found.
					int current_id_city = 0;
					for (int i = 0; i < list_cities.size(); i++) {
						String city_id = list_cities.get(i).getId();
						if (id_city.equals(city_id)) {
							current_id_city = i;
							break;
						}
					}
					System.out.println("city_id  " + current_id_city);
					cityWV.setCurrentItem(current_id_city);

					// Regions are set up only when the province has cities. Otherwise the region
					// wheel gets no adapter in this branch.
					if (list_cities.size() > 0) {
						List<Area> list_regions = regions.get(list_cities.get(
								current_id_city).getId());

						if (list_regions == null) {
							list_regions = new ArrayList<Area>();
						}

						current_list_regions = list_regions;
						regionWV.setAdapter(new ArrayListWheelAdapter<Area>(
								list_regions));
						int current_id_region = 0;
						for (int i = 0; i < list_regions.size(); i++) {
							String region_id = list_regions.get(i).getId();
							if (id_region.equals(region_id)) {
								current_id_region = i;
								break;
							}
						}
						System.out.println("region_id  " + current_id_region);
						regionWV.setCurrentItem(current_id_region);
					}
				}
			}
		}

		private void initView(final AreaCityDialog dialog) {
			provinceWV = (WheelView) dialog
					.findViewById(R.id.area_province);
			cityWV = (WheelView) dialog
					.findViewById(R.id.area_city);
			regionWV = (WheelView) dialog
					.findViewById(R.id.area_region);
			tv_chooseok = (TextView) dialog
					.findViewById(R.id.tv_chooseok);
			tv_choosecancal = (TextView) dialog
					.findViewById(R.id.tv_choosecancal);

			// Returning true on ACTION_DOWN lets the later ACTION_UP reach this listener, and the
			// selection is read on the up event.
			tv_chooseok.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					boolean result = false;

					Area province_area = null;
					Area city_area = null;
					Area region_area = null;

					Area province_area_tmp = null;
					Area city_area_tmp = null;
					Area region_area_tmp = null;
					switch (event.getAction()) {
					// Returning true on ACTION_DOWN keeps the following touch events coming to
					// this view. Only up reaches the listener.
					case MotionEvent.ACTION_DOWN:
						result = true;
						break;
					// Looks the lists up again from the maps using the current wheel indices,
					// rather than reading current_list_cities. Each level that cannot be resolved
					// keeps a fresh empty Area. For example, a province with no cities gives empty
					// city and region Areas.
					case MotionEvent.ACTION_UP:
						province_area = new Area();
						city_area = new Area();
						region_area = new Area();

						if (provinces.size() > 0) {
							province_area_tmp = provinces.get(provinceWV.getCurrentItem());

							if (province_area_tmp != null) {
								province_area = province_area_tmp;
								List<Area> list_tmp = cities.get(province_area_tmp.getId());
								if (list_tmp != null && list_tmp.size() > 0) {
									city_area_tmp = list_tmp.get(cityWV.getCurrentItem());

									if (city_area_tmp != null) {
										city_area = city_area_tmp;

										List<Area> list_tmp1 = regions.get(city_area_tmp.getId());
										if (list_tmp1 != null&& list_tmp1.size() > 0) {
											region_area_tmp = list_tmp1.get(regionWV.getCurrentItem());
											if (region_area_tmp != null) {
												region_area = region_area_tmp;
											}
										}
									}
								}
							}
						}
						result = true;
						// Called with no null check, so setDialogDismissListener must be set
						// before this view is touched. The dialog is not dismissed here, which
						// leaves closing it to the listener.
						dialogDismissListener.dialogDismissEvent(dialog,province_area, city_area,region_area);

						break;
					case MotionEvent.ACTION_MOVE:

						break;
					default:
						break;
					}

					return result;
				}
			});

			tv_choosecancal.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					boolean result = false;
					switch (event.getAction()) {
					// Both down and up dismiss, so the first touch down already closes the dialog.
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_UP:
						result = true;
						dialog.dismiss();
						break;
					default:
						break;
					}
					return result;
				}
			});

			// Each wheel shows five rows and stops at its ends instead of wrapping around.
			provinceWV.setVisibleItems(5);// 设置显示行数
			cityWV.setVisibleItems(5);// 设置显示行数
			regionWV.setVisibleItems(5);// 设置显示行数

			provinceWV.setCyclic(false);// 不可循环
			cityWV.setCyclic(false);// 不可循环
			regionWV.setCyclic(false);// 不可循环
		}

		/**
		 * Fills the shared area data once. If any of the three static collections is empty, it
		 * calls GoodsAreaSelect.initArea, and then points the builder fields at those same static
		 * collections without copying them.
		 */
		private void initData() {
			if (GoodsAreaSelect.provinces.size() <= 0
					|| GoodsAreaSelect.cities.size() <= 0
					|| GoodsAreaSelect.regions.size() <= 0) {
				new GoodsAreaSelect().initArea(context);
			}

			provinces = GoodsAreaSelect.provinces;
			cities = GoodsAreaSelect.cities;
			regions = GoodsAreaSelect.regions;

		}

	}

	/**
	 * Receives the dialog and the chosen province, city and region. The handler in initView builds
	 * each Area either from the lookup lists or as a new empty Area, so none of them is null.
	 */
	public interface OnDialogDismiss {

		void dialogDismissEvent(AreaCityDialog dialog, Area province_area,
				Area city_area, Area region_area);
	}
}
