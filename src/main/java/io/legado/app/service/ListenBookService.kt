package io.legado.app.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener

import com.hjq.http.EasyHttp
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.hjq.http.listener.OnHttpListener
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.read.bean.BookSectionContent
import com.zenvalor.read.http.api.BookSectionContentApi

import api.BookShelfApi
import app.user.UserSession
import io.legado.app.R
import io.legado.app.data.appDb
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.utils.playdelegate.PlayActionManger

/**
 * The read-aloud service that TtsReadAloud sends its commands to (the intent's action): it reads
 * the current book's chapter sentence by sentence through Android's TextToSpeech, moves on to the
 * next chapter at the end of one, stops at a locked chapter (the player shows the unlock panel),
 * and tells the open player page (PlayActionManger) what it reads and whether it plays. The book,
 * chapter and play state it holds are read by the player and TtsReadAloud.
 */
class ListenBookService : Service(), TextToSpeech.OnInitListener {

    val TAG = "ListenBookService"
    val SYSTEM_VOICE_PITCH = 1.0f

    var textToSpeech: TextToSpeech? = null
    private val onlineTts = OnlineTts(this)
    var mediaPlayer: OnlineTts? = onlineTts
    var mTtsController: OnlineTts? = onlineTts

    /** The chapter's paragraphs. */
    val mContentCopy = ArrayList<String>()
    /** The paragraphs after the one being read. */
    val mContent = ArrayList<String>()
    /** The sentences left of the paragraph being read. */
    val mTextLine = ArrayList<String>()
    /** The paragraph being read (its index in mContentCopy), and the one a voice or speed change restarts at. */
    var nowSpeak = -1
    var nowSpeakCopy = 0

    private var ttsReady = false
    /** Set by a stop (or the sleep timer) until the next play: a chapter that arrives then is not read. */
    private var stopped = false
    private var playWhenReady = false
    private val handler = Handler(Looper.getMainLooper())
    /** Seconds left on the sleep timer; reading stops when they run out. */
    private var timerSeconds = 0
    private val timerTick = object : Runnable {
        override fun run() {
            timerSeconds--
            PlayActionManger.getPlayPageAction()?.regularTime(timerSeconds)
            if (timerSeconds > 0) {
                handler.postDelayed(this, 1000)
            } else {
                stopReading()
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        textToSpeech = TextToSpeech(this, this).apply {
            setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {
                }

                override fun onDone(utteranceId: String?) {
                    handler.post { if (plays) play() }
                }

                @Deprecated("Deprecated in Java")
                override fun onError(utteranceId: String?) {
                    handler.post { if (plays) play() }
                }
            })
        }
    }

    override fun onInit(status: Int) {
        ttsReady = status == TextToSpeech.SUCCESS
        if (ttsReady && playWhenReady) {
            playWhenReady = false
            play()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startInForeground()
        run = true
        if (intent?.action in listOf("play", "resume", "loadParagraph", "prevParagraph", "nextParagraph")) {
            stopped = false
        }
        when (intent?.action) {
            "play" -> if (mContentCopy.isEmpty()) loadChapter(durChapterIndex) else resumeReading()
            "pause" -> pauseReading()
            "resume" -> resumeReading()
            "voiceId" -> VoiceIdAction(intent, this).invoke()
            "voiceSpeed" -> VoiceSpeedAction(intent, this).invoke()
            "loadParagraph" -> loadChapter(intent.getIntExtra("book_chapter_index", durChapterIndex))
            "setTimer" -> setTimer(intent.getIntExtra("regular_time", 0))
            "prevParagraph" -> loadChapter(durChapterIndex - 1)
            "nextParagraph" -> loadChapter(durChapterIndex + 1)
            "stop" -> stopReading()
            "destroy" -> stopSelf()
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        textToSpeech?.shutdown()
        run = false
        pause = false
        plays = false
        playStatus = "stop"
        report()
        super.onDestroy()
    }

    /** A service started with startForegroundService shows its notification at once. */
    private fun startInForeground() {
        val manager = getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(NotificationChannel(TAG, "听书", NotificationManager.IMPORTANCE_LOW))
        val notification = Notification.Builder(this, TAG)
            .setSmallIcon(R.drawable.reader_play_icon)
            .setContentTitle(bookName)
            .setContentText(chapterTitle)
            .build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        } else {
            startForeground(1, notification)
        }
    }

    fun isSystemVoice(): Boolean = mVoiceType == 101

    fun sysTtsPause() {
        textToSpeech?.stop()
    }

    fun sysTtsResume() {
        pause = false
    }

    /** Reads the next sentence; at the chapter's end goes on to the next chapter. */
    fun play() {
        if (!ttsReady) {
            playWhenReady = true
            return
        }
        while (mTextLine.isEmpty()) {
            if (mContent.isEmpty()) {
                plays = false
                loadChapter(durChapterIndex + 1)
                return
            }
            nowSpeak++
            nowSpeakCopy = nowSpeak
            mTextLine.addAll(TextSplitUtils.split(mContent.removeAt(0)))
        }
        val line = mTextLine.removeAt(0)
        firstText = line
        pause = false
        plays = true
        playStatus = "play"
        report()
        PlayActionManger.getPlayPageAction()?.readText(line)
        textToSpeech?.setSpeechRate(if (mVoiceSpeed > 0) mVoiceSpeed else 1f)
        textToSpeech?.speak(line, TextToSpeech.QUEUE_FLUSH, null, TAG)
    }

    private fun pauseReading() {
        if (!plays) {
            return
        }
        plays = false
        pause = true
        textToSpeech?.stop()
        // The sentence cut short is read again on resume.
        mTextLine.add(0, firstText)
        playStatus = "pause"
        report()
    }

    private fun resumeReading() {
        if (lock) {
            return
        }
        pause = false
        playStatus = "resume"
        play()
    }

    private fun stopReading() {
        stopped = true
        handler.removeCallbacks(timerTick)
        textToSpeech?.stop()
        plays = false
        pause = false
        playStatus = "stop"
        report()
        stopSelf()
    }

    private fun setTimer(minutes: Int) {
        handler.removeCallbacks(timerTick)
        timerSeconds = minutes * 60
        PlayActionManger.getPlayPageAction()?.regularTime(timerSeconds)
        if (timerSeconds > 0) {
            handler.postDelayed(timerTick, 1000)
        }
    }

    private fun report() {
        PlayActionManger.getPlayPageAction()?.updatePlayStatus()
    }

    /** Loads the chapter at the catalog position (fetching the catalog first when none is stored) and reads it. */
    private fun loadChapter(index: Int) {
        val chapters = appDb.getBookChapterDao().getChapterList(bookId)
        if (chapters.isEmpty()) {
            BookShelfApi.getChapterList(ApplicationLifecycle.getInstance(), bookId, UserSession.getInstance().userInfoId) { result ->
                if (result?.data.isNullOrEmpty()) {
                    stopReading()
                } else {
                    appDb.getBookChapterDao().insert(*result.data.toTypedArray())
                    updateChapterSize(result.data.size)
                    loadChapter(index)
                }
            }
            return
        }
        if (index !in chapters.indices) {
            stopReading()
            return
        }
        textToSpeech?.stop()
        plays = false
        val chapter: BookChapter = chapters[index]
        durChapterIndex = index
        chapterId = chapter.id
        chapterTitle = chapter.title
        PlayActionManger.getPlayPageAction()?.updateCurChapterIndex(index)
        EasyHttp.post(ApplicationLifecycle.getInstance())
            .api(BookSectionContentApi().setId(chapter.id).setFlag(1).setUserId(UserSession.getInstance().userId))
            .request(object : OnHttpListener<HttpData<BookSectionContent>> {
                override fun onSucceed(result: HttpData<BookSectionContent>?) {
                    val content = result?.data ?: return
                    lock = content.readAuth == 0
                    PlayActionManger.getPlayPageAction()?.lock(chapter.id, index, lock)
                    mContentCopy.clear()
                    mContent.clear()
                    mTextLine.clear()
                    nowSpeak = -1
                    nowSpeakCopy = 0
                    if (lock) {
                        playStatus = "stop"
                        report()
                        return
                    }
                    mContentCopy.addAll(content.content.orEmpty().split("\n").filter { it.isNotBlank() })
                    mContent.addAll(mContentCopy)
                    if (!stopped) {
                        play()
                    }
                }

                override fun onFail(e: Exception?) {
                    playStatus = "error"
                    report()
                }
            })
    }

    companion object {
        private var run = false
        private var pause = false
        private var plays = false

        fun isRun(): Boolean = run

        fun isPause(): Boolean = pause

        fun isPlays(): Boolean = plays

        /** The voice: 101 the system voice, others the online engine's. */
        var mVoiceType = 101
        var mVoiceSpeed = 1f
        /** The sentence being read. */
        var firstText = ""
        /** "play", "resume", "pause", "stop" or "error". */
        var playStatus = "stop"

        var bookId = ""
        var bookName = ""
        var bookCover = ""
        var author = ""
        var bookshelfFlag = false
        var channelType = 1
        var serialStatusName = ""
        var durChapterIndex = 0
        var chapterId = ""
        var chapterTitle = ""
        var lock = false
        var chapterSize = 0
        /** The sleep timer chosen, as its label. */
        var regularLabel = ""
            private set

        /** The book to read; another book starts where it was left. */
        fun updateBook(book: Book?) {
            book ?: return
            if (book.id != bookId) {
                durChapterIndex = book.durChapterIndex
            }
            bookId = book.id
            bookName = book.bookName
            bookCover = book.cover.orEmpty()
            author = book.author
            bookshelfFlag = book.bookshelfFlag
            channelType = book.channelType
        }

        fun updateChapterSize(size: Int) {
            chapterSize = size
        }

        fun setRegular(time: String) {
            regularLabel = time
        }

        /** Keeps the chapter reached as the book's place, so the reader opens there. */
        fun saveRead(onSaved: () -> Unit) {
            val userId = UserSession.getInstance().userInfoId
            val book = appDb.getBookDao().getBook(bookId, userId) ?: Book(bookId, bookName, userId = userId)
            book.durChapterIndex = durChapterIndex
            appDb.getBookDao().update(book)
            onSaved()
        }
    }
}
