/*
 * Main home panel with a title bar showing the time, a row of lights that picks an event type, a
 * favourites button, a sliding mask and a slider that opens a web page. Three fragments are added
 * to one container at start and then switched by show and hide, so each keeps its state. showValue
 * decides which fragment is visible and sets the title from type data that getTypes loads
 * asynchronously into typeInfos. selectorValue and fromValue carry the light cycle from one
 * ivValue tap to the next. Favourites and the slider need a logged-in user, and the host must be a
 * NewHomeActivity.
 */
package com.evvotec.futuremonolith.ui.home.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.base.BaseModel;
import com.evvotec.futuremonolith.http.JsonCallback;
import com.evvotec.futuremonolith.model.TypeModel;
import com.evvotec.futuremonolith.ui.CommonActivity;
import com.evvotec.futuremonolith.ui.home.NewHomeActivity;
import com.evvotec.futuremonolith.ui.home.collect.CollectFragment;
import com.evvotec.futuremonolith.ui.home.main.AllEventFragment;
import com.evvotec.futuremonolith.ui.home.main.MainFragment;
import com.evvotec.futuremonolith.ui.person.loginregister.LoginRegisterActivity;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.evvotec.futuremonolith.utils.Remember;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;

public class MainLayout extends FrameLayout implements TiemChangeListener {

	View view;
	ImageView ivValue;
	TextView timeText;
	ImageView ivSlide;
	ImageView ivValue1;
	ImageView ivValue2;
	ImageView ivValue3;
	ImageView ivMain;

	ImageView ivFav;
	ImageView ivMask;
	RelativeLayout mBg;
	/**
	 * selectorValue is the light the next ivValue tap will show. fromValue records where the cycle
	 * came from and is consulted only at the middle light to pick a direction. showMain overwrites
	 * both during init.
	 */
	private int selectorValue = R.id.iv_main;
	private int fromValue = R.id.iv_main;
	AllEventFragment allEventFragment;
	MainFragment mainFragment;
	CollectFragment favFragment;
	ImageView imageView;
	TextView mTitle;

	FrameLayout mFrameLayout;
	ObjectAnimator mObjectAnimator;
	ObjectAnimator mSildeObjectAnimator;

	public MainLayout(Context context) {
		super(context);
		init(context);
	}

	public MainLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Event types from the server. The field is null until getTypes succeeds, and showValue uses
	 * it only when it has at least three entries.
	 */
	List<TypeModel.TypeInfo> typeInfos;

	private void init(final Context context) {
		view = inflate(context, R.layout.layout_home, null);
		addView(view);

		//添加fragment
		allEventFragment = AllEventFragment.getInstance(new Bundle());
		mainFragment = MainFragment.getInstance(new Bundle());
		favFragment = CollectFragment.getInstance(new Bundle());

		((NewHomeActivity) getContext()).getSupportFragmentManager().beginTransaction().add(R.id.fl_container, allEventFragment, "allEventFragment").commit();
		((NewHomeActivity) getContext()).getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mainFragment, "mainFragment").commit();
		((NewHomeActivity) getContext()).getSupportFragmentManager().beginTransaction().add(R.id.fl_container, favFragment, "favFragment").commit();

		// The request runs asynchronously, so the first showValue calls usually find typeInfos
		// still null and leave the title blank.
		getTypes();

		mTitle = view.findViewById(R.id.tv_main_title);
		mFrameLayout = view.findViewById(R.id.fl_container);
		ivValue = view.findViewById(R.id.iv_value);
		ivSlide = view.findViewById(R.id.iv_slide);
		ivValue1 = view.findViewById(R.id.iv_light_1);
		ivValue2 = view.findViewById(R.id.iv_light_2);
		ivValue3 = view.findViewById(R.id.iv_light_3);
		ivMain = view.findViewById(R.id.iv_main);
		ivFav = view.findViewById(R.id.iv_fav);
		ivMask = view.findViewById(R.id.iv_mask);
		mBg = view.findViewById(R.id.view_1_finish);
		// First-run overlay. The empty click listener swallows taps so they don't reach the views
		// beneath it. PAGE_SHOW_1 is set once the overlay has been dismissed.
		if (!Remember.getBoolean("PAGE_SHOW_1", false)) {
			mBg.setVisibility(VISIBLE);
			mBg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {

				}
			});
			findViewById(R.id.view_1_click).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					mBg.setVisibility(GONE);
					Remember.putBoolean("PAGE_SHOW_1", true);
					findViewById(R.id.main_iv_back).performClick();
				}
			});
		}


		// HAVEH5 defaults to true, so the light shows as selected until the slider is used once,
		// which stores false.
		imageView = view.findViewById(R.id.iv_slide_light);
		boolean haveH5 = Remember.getBoolean("HAVEH5", true);
		if (haveH5) {
			imageView.setImageResource(R.mipmap.light_seleceted_xxxh);
		} else {
			imageView.setImageResource(R.mipmap.light_unselected_xxxh);
		}
		timeText = view.findViewById(R.id.tv_top_time);
		timeText.setText(DataUtils.getEnTime(System.currentTimeMillis()));
		// Slides the mask down by mask_height_bottom. The end listener flips isOpen after every
		// run, forward or reversed, so starting it here leaves the mask open once this first run
		// ends. After that, a mask tap reverses it when open and plays it forward when closed.
		mObjectAnimator = ObjectAnimator.ofFloat(ivMask, View.TRANSLATION_Y, 0f, getResources().getDimensionPixelSize(R.dimen.mask_height_bottom));
		mObjectAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {

			}

			@Override
			public void onAnimationEnd(Animator animator) {
				isOpen = !isOpen;
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});
		mObjectAnimator.start();
		// Must come after the view lookups above, because it sets mTitle and the selection state
		// of ivMain and the lights.
		showMain();
		ivMask.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isOpen) {
					mObjectAnimator.reverse();
				} else {
					mObjectAnimator.start();
				}
			}
		});
		ivMain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				showMain();
			}
		});
		ivFav.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (DataUtils.getUserInfo() == null) {
					context.startActivity(new Intent(context, LoginRegisterActivity.class));
					return;
				}
				showFav();
			}
		});
		view.findViewById(R.id.fl_slide).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DataUtils.getUserInfo() == null) {
					context.startActivity(new Intent(context, LoginRegisterActivity.class));
					return;
				}
				Remember.putBoolean("HAVEH5", false);
				// A new animator is built on each tap and moves ivSlide out by the translationX
				// dimension in 200 ms.
				mSildeObjectAnimator = ObjectAnimator.ofFloat(ivSlide, View.TRANSLATION_X, 0, getResources().getDimensionPixelSize(R.dimen.translationX));
				mSildeObjectAnimator.setDuration(200);
				mSildeObjectAnimator.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animator) {

					}

					@Override
					public void onAnimationEnd(Animator animator) {
						// count makes the out-and-back sequence run once per trip, with 0 meaning
						// idle and 1 meaning returning. The page opens only when the return ends
						// and count drops back to 0.
						if (count == 0) {
							count = 1;
							ivSlide.animate().translationX(0f).setDuration(200).setListener(new Animator.AnimatorListener() {
								@Override
								public void onAnimationStart(Animator animator) {

								}

								@Override
								public void onAnimationEnd(Animator animator) {
									if (count == 1) {
										count = 0;
										imageView.setImageResource(R.mipmap.light_unselected_xxxh);
										Intent intent = new Intent(getContext(), CommonActivity.class);
										// The extra carries a string resource id, not the string's
										// text.
										intent.putExtra("extra_page_code", R.string.page_h5);
										getContext().startActivity(intent);
									}
								}

								@Override
								public void onAnimationCancel(Animator animator) {

								}

								@Override
								public void onAnimationRepeat(Animator animator) {

								}
							}).start();
						}
					}

					@Override
					public void onAnimationCancel(Animator animator) {

					}

					@Override
					public void onAnimationRepeat(Animator animator) {

					}
				});
				mSildeObjectAnimator.start();
			}
		});
		ivValue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				KLog.e("当前指示为：" + selectorValue);
				// Each tap shows the light stored in selectorValue and chooses the next one.
				// Starting from the state set by showMain, the lights go 1, 2, 3, 2, 1, 2, 3 and
				// so on. The middle case leaves fromValue untouched and checks it to keep moving
				// the same way: coming from light 1 it heads to 3, otherwise back to 1.
				switch (selectorValue) {
					// Reached only while selectorValue holds iv_main, the field's initial value,
					// and showMain replaces that before any tap.
					case R.id.iv_main:
						fromValue = R.id.iv_main;
						selectorValue = R.id.iv_light_1;
						ivValue.setImageResource(R.mipmap.ic_value_1);
						setLight(R.id.iv_main);
						break;
					case R.id.iv_light_1:
						fromValue = R.id.iv_light_1;
						selectorValue = R.id.iv_light_2;
						ivValue.setImageResource(R.mipmap.ic_value_2);
						setLight(R.id.iv_light_1);
						break;
					case R.id.iv_light_2:
						if (fromValue == R.id.iv_light_1) {
							selectorValue = R.id.iv_light_3;
						} else {
							selectorValue = R.id.iv_light_1;
						}
						ivValue.setImageResource(R.mipmap.ic_value_3);
						setLight(R.id.iv_light_2);
						break;
					case R.id.iv_light_3:
						fromValue = R.id.iv_light_3;
						selectorValue = R.id.iv_light_2;
						ivValue.setImageResource(R.mipmap.ic_value_4);
						setLight(R.id.iv_light_3);
						break;
				}
			}
		});
	}

	/**
	 * False until the first mask animation ends, then toggled at the end of every run.
	 */
	boolean isOpen;


	/**
	 * Passing iv_main selects none of the three lights, since it matches no light id.
	 */
	private void setLight(int id) {
		ivValue1.setSelected(ivValue1.getId() == id);
		ivValue2.setSelected(ivValue2.getId() == id);
		ivValue3.setSelected(ivValue3.getId() == id);

		showValue(id);
	}

	int count = 0;
	/**
	 * Kept between calls, so when typeInfos is missing, showValue sets the title last chosen
	 * rather than a blank.
	 */
	String title = "";

	private void showValue(int id) {
		// iv_main shows the all-events fragment. Every light id shows the main fragment, which
		// setType then points at one type.
		if (id == R.id.iv_main) {
			ivMain.setSelected(true);
			((NewHomeActivity) getContext()).getSupportFragmentManager().beginTransaction().show(allEventFragment).hide(mainFragment).hide(favFragment).commit();
		} else {
			ivFav.setSelected(false);
			ivMain.setSelected(false);
			((NewHomeActivity) getContext()).getSupportFragmentManager().beginTransaction().hide(allEventFragment).show(mainFragment).hide(favFragment).commit();
		}
		if (typeInfos != null && typeInfos.size() >= 3) {
			switch (id) {
				case R.id.iv_main:
					title = "";
					break;
				case R.id.iv_light_1:
					title = typeInfos.get(0).getName();
					// Type ids are passed as strings, and lights 1 to 3 map to list entries 0 to
					// 2.
					mainFragment.setType(typeInfos.get(0).getId() + "");
					break;
				case R.id.iv_light_2:
					title = typeInfos.get(1).getName();
					mainFragment.setType(typeInfos.get(1).getId() + "");
					break;
				case R.id.iv_light_3:
					title = typeInfos.get(2).getName();
					mainFragment.setType(typeInfos.get(2).getId() + "");
					break;
			}
		} else {
			KLog.e("typeInfos is null ");
		}
		mTitle.setText(title);
	}


	private void showMain() {
		ivMain.setSelected(true);
		ivFav.setSelected(false);
		ivValue.setImageResource(R.mipmap.ic_value_1);
		fromValue = R.id.iv_main;
		selectorValue = R.id.iv_light_1;
		setLight(R.id.iv_main);
	}

	private void showFav() {
		// Sets the title text directly without changing the title field, so the next showValue
		// restores the earlier title.
		mTitle.setText("收藏");
		ivMain.setSelected(false);
		ivFav.setSelected(true);
		((NewHomeActivity) getContext()).getSupportFragmentManager().beginTransaction().hide(allEventFragment).hide(mainFragment).show(favFragment).commit();
	}


	public void getTypes() {
		KLog.e("=====================getTypes");
		HashMap<String, String> params = new HashMap<>();
		// Sends empty parameters, and the tag ties the request to this view.
		// REQUEST_FAILED_READ_CACHE falls back to the response cached under getTypes when the
		// network request fails.
		OkGo.<BaseModel<TypeModel>>post("https://app-server.example/fm/type/list.do")
				.tag(this)
				.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
				.cacheKey("getTypes")
				.params(params)
				.execute(new JsonCallback<BaseModel<TypeModel>>() {
					@Override
					public void onSuccess(Response<BaseModel<TypeModel>> response) {
						if (DataUtils.isSuccess(response.body().getCode())) {
							// Only stores the list. The title on screen is not refreshed until
							// showValue runs again.
							typeInfos = response.body().getResponse().getList();
						} else {
							DataUtils.showError(getContext(), response.body().getReason());
						}

					}
				});
	}


	@Override
	public void setTime(String time) {
		// Skips the update when timeText has not been found.
		if (timeText != null) {
			timeText.setText(time);
		}
	}
}
