/*
 * Home-screen reading panel. It shows the most recently read book with its page progress, plus
 * three tabs that swap a book-list fragment into one container. init inflates the layout, creates
 * the three fragments once and selects the first tab. Tab taps go through onClick to setSelector,
 * which marks a single tab and lets showValue replace the container's fragment. updateView sets
 * the top book from outside, and onClick later hands that book to the details screen. Each
 * fragment transaction casts the context to NewHomeActivity, so the view has to be hosted in one.
 */
package com.evvotec.futuremonolith.ui.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.model.BookModel;
import com.evvotec.futuremonolith.model.BookReader;
import com.evvotec.futuremonolith.ui.home.NewHomeActivity;
import com.evvotec.futuremonolith.ui.person.loginregister.LoginRegisterActivity;
import com.evvotec.futuremonolith.ui.reader.all.AllBookFragment;
import com.evvotec.futuremonolith.ui.reader.detail.BookDetailsActivity;
import com.evvotec.futuremonolith.ui.reader.fav.BookFavFragment;
import com.evvotec.futuremonolith.ui.reader.recently.RecentlyFragment;
import com.evvotec.futuremonolith.utils.DataUtils;
import com.evvotec.futuremonolith.utils.DbManager;
import com.evvotec.futuremonolith.utils.Remember;
import com.evvotec.futuremonolith.widget.ScaleProgressBar;
import com.socks.library.KLog;

public class BookLayout extends FrameLayout implements View.OnClickListener {

	RelativeLayout topBook;
	TextView tvPro;
	TextView bookName, bookAuthor;
	/**
	 * Holds the book last passed to updateView. It is null before the first call and after a null
	 * update, and while null a tap on the top book does nothing.
	 */
	BookModel.BookInfo bookInfo;
	TextView mTab0, mTab1, mTab2;
	BookFavFragment mBookFavFragment;
	AllBookFragment mAllBookFragment;
	RecentlyFragment mRecentlyFragment;
	ScaleProgressBar mProgressBar;

	int maxWidth;

	public BookLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public BookLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BookLayout(Context context) {
		super(context);
		init(context);
	}

	View view;

	/**
	 * Views are looked up in the inflated child. The three fragments are created once here, so
	 * later tab switches reuse the same instances.
	 */
	private void init(Context context) {
		maxWidth = getResources().getDimensionPixelSize(R.dimen.maxWidth);
		view = inflate(context, R.layout.layout_book, null);
		addView(view);
		topBook = view.findViewById(R.id.rl_top_book);
		mProgressBar = view.findViewById(R.id.view_pro);
		tvPro = view.findViewById(R.id.tvPro);
		bookName = view.findViewById(R.id.tv_top_book_name);
		bookAuthor = view.findViewById(R.id.tv_top_book_author);
		mTab0 = view.findViewById(R.id.tv_tab_01);
		mTab1 = view.findViewById(R.id.tv_tab_02);
		mTab2 = view.findViewById(R.id.tv_tab_03);

		mBookFavFragment = BookFavFragment.getInstance(new Bundle());
		mAllBookFragment = AllBookFragment.getInstance(new Bundle());
		mRecentlyFragment = RecentlyFragment.getInstance(new Bundle());


		mTab0.setOnClickListener(this);
		mTab1.setOnClickListener(this);
		mTab2.setOnClickListener(this);
		topBook.setOnClickListener(this);
		// Marks the first tab and replaces the container with the all-books fragment, so the panel
		// opens on that list.
		setSelector(R.id.tv_tab_01);
		((NewHomeActivity) getContext()).getSupportFragmentManager().beginTransaction().replace(R.id.fl_book_container, mAllBookFragment, "mAllReaderFragment").commit();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_top_book:
				if (bookInfo != null) {
					final Intent intent = new Intent(getContext(), BookDetailsActivity.class);
					intent.putExtra("extra_bookinfo", bookInfo);
					// Reads BOOK_CURRENT from stored preferences, with 0 when absent, and sends it
					// along with the book.
					intent.putExtra("BOOK_CURRENT", Remember.getInt("BOOK_CURRENT", 0));
					getContext().startActivity(intent);
				}
				break;
			case R.id.tv_tab_01:
				setSelector(v.getId());
				break;
			case R.id.tv_tab_02:
				// The second and third tabs need a logged-in user. Without one the login screen
				// opens and the current tab selection stays unchanged.
				if (DataUtils.getUserInfo() == null) {
					getContext().startActivity(new Intent(getContext(), LoginRegisterActivity.class));
					return;
				}
				setSelector(v.getId());
				break;
			case R.id.tv_tab_03:
				if (DataUtils.getUserInfo() == null) {
					getContext().startActivity(new Intent(getContext(), LoginRegisterActivity.class));
					return;
				}
				setSelector(v.getId());
				break;
		}
	}


	/**
	 * Only the tab whose id matches is selected. An id that matches no tab clears all three, and
	 * showValue then changes nothing.
	 */
	private void setSelector(int id) {
		mTab0.setSelected(mTab0.getId() == id);
		mTab1.setSelected(mTab1.getId() == id);
		mTab2.setSelected(mTab2.getId() == id);

		showValue(id);
	}

	private void showValue(int id) {
		switch (id) {
			case R.id.tv_tab_01:
				((NewHomeActivity) getContext()).getSupportFragmentManager().beginTransaction().replace(R.id.fl_book_container, mAllBookFragment, "mAllReaderFragment").commit();
				break;
			case R.id.tv_tab_02:
				((NewHomeActivity) getContext()).getSupportFragmentManager().beginTransaction().replace(R.id.fl_book_container, mRecentlyFragment, "mRecentlyFragment").commit();
				break;
			case R.id.tv_tab_03:
				((NewHomeActivity) getContext()).getSupportFragmentManager().beginTransaction().replace(R.id.fl_book_container, mBookFavFragment, "mBookFavFragment").commit();
				break;
		}
	}

	public void updateView(BookModel.BookInfo bookInfo) {
		this.bookInfo = bookInfo;
		if (bookInfo != null) {
			bookName.setText(bookInfo.getTitle());
			bookAuthor.setText(bookInfo.getAuthor());
			// Progress comes from the last reader record in the local database, not from the book
			// passed in. With no record, the earlier progress text and bar stay as they were.
			BookReader bookReader = DbManager.getInstance().getLastReader();
			if (bookReader != null) {
				tvPro.setText(bookReader.getBookIndexPage() + "/" + bookReader.getBookTotalPage());
				// Multiplying by 1.0f forces float division. For example, page 30 of 120 gives
				// 0.25, and 50 × 0.25 = 12.5 truncates to a bar value of 12, so the bar runs from
				// 0 to 50 while the page is within the total.
				float pro = bookReader.getBookIndexPage() / (bookReader.getBookTotalPage() * 1.0f);
				int width = (int) (50 * pro);
				KLog.e(pro + "进度为" + width);
				mProgressBar.setProgress(width);
			}

		} else {
			// The author of a book shown before is cleared with its name.
			bookName.setText("尚未阅读任何书目");
			bookAuthor.setText("");
			// The reset text and bar value use the same 0-to-50 scale as the progress above.
			tvPro.setText("0/50");
			mProgressBar.setProgress(0);
		}
	}
}
