/*
 * Holds an ordered list of onboarding pages and a cursor, currentPage, that the ...AndUpdate
 * methods move forward or back. Lookups by position or by settings title return null instead of
 * throwing when nothing matches. Stepping past the last page sets the cursor to null, so the next
 * forward step restarts at the first page: with pages A and B, the cursor goes null, A, B, null,
 * A.
 */
package com.solrodor.library.data.data.tacos;

import com.solrodor.library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class OnBoarding {

	private final List<OnBoardingPage> onBoardingPages = new ArrayList<>();
	private OnBoardingPage currentPage;

	/**
	 * A null or empty list leaves no pages. Otherwise the page references are copied into this
	 * object's own list, so later changes to the argument list don't alter it.
	 */
	public OnBoarding(List<OnBoardingPage> pages) {
		if (!CollectionUtils.isEmpty(pages)) {
			onBoardingPages.addAll(pages);
		}
	}

	/**
	 * The copy shares the same page objects but starts with no current page.
	 */
	public static OnBoarding copy(OnBoarding onBoarding) {
		return new OnBoarding(onBoarding.onBoardingPages);
	}

	public OnBoardingPage getCurrentPage() {
		return currentPage;
	}

	public void resetCurrentPage() {
		currentPage = null;
	}

	public OnBoardingPage getPageAt(int position) {
		if (position < 0 || position >= onBoardingPages.size()) {
			return null;
		}
		return onBoardingPages.get(position);
	}

	public OnBoardingPage getPageFrom(String pageTitle) {
		for (int i = 0; i < onBoardingPages.size(); i++) {
			// A page without onboarding text has a null settings title, and it is skipped here.
			String settingsTitle = onBoardingPages.get(i).getSettingsTitle();
			if (settingsTitle != null && settingsTitle.equalsIgnoreCase(pageTitle)) {
				return onBoardingPages.get(i);
			}
		}
		return null;
	}

	public OnBoardingPage getPreviousPageAndUpdate() {
		currentPage = getPreviousPageAfter(currentPage);
		return currentPage;
	}

	public OnBoardingPage getNextPageAndUpdate() {
		currentPage = getNextPageAfter(currentPage);
		return currentPage;
	}

	public OnBoardingPage getNextPageAndNotUpdate() {
		return getNextPageAfter(currentPage);
	}

	public int getNumOfPages() {
		return onBoardingPages.size();
	}

	/**
	 * If the current page is null, it returns the first page
	 */
	public OnBoardingPage getNextPageAfter(OnBoardingPage currentPage) {
		OnBoardingPage nextPage = null;
		if (!CollectionUtils.isEmpty(onBoardingPages)) {
			if (currentPage == null) {
				currentPage = getFirstPage();
				nextPage = currentPage; // will be the first page
			} else {
				int currentIndex = onBoardingPages.indexOf(currentPage);
				// indexOf compares with equals, which OnBoardingPage doesn't override, so a page
				// not held in this list is not found and the result is null.
				if (currentIndex >= 0 && ++currentIndex < onBoardingPages.size()) {
					nextPage = onBoardingPages.get(currentIndex);
				}
			}
		}
		return nextPage;
	}

	private OnBoardingPage getPreviousPageAfter(OnBoardingPage currentPage) {
		OnBoardingPage previousPage = null;
		if (!CollectionUtils.isEmpty(onBoardingPages)) {
			int currentIndex = onBoardingPages.indexOf(currentPage);
			// The first page (index 0) has no previous page, and neither does a page that isn't
			// found (-1, including a null cursor).
			if (currentIndex > 0) {
				previousPage = onBoardingPages.get(--currentIndex);
			}
		}
		return previousPage;
	}

	public OnBoardingPage getFirstPage() {
		return CollectionUtils.isEmpty(onBoardingPages) ? null : onBoardingPages.get(0);
	}
}
