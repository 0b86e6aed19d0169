package io.legado.app.easyhttp.beans

/**
 * A book's unlock config (unlockConfig/v4): single-chapter or whole-book unlock (isWholeUnlock 1),
 * the user's coupons and the offers the panel shows.
 */
class UnLockChapterDataBean {
    var isWholeUnlock: Int = 0
    var userCoupons: Int = 0
    var singleUnlockConfig: LockChapterBean? = null
    var wholeUnlockConfig: LockChapterBean? = null
    var adUnlockConfig: LockChapterBean? = null
    var vipUnlockConfig: LockChapterBean? = null
}
