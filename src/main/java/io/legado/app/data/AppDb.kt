package io.legado.app.data

/** The app's one store. */
val appDb: AppDatabase by lazy { AppDatabase() }

@JvmName("appDatabase")
fun getAppDb(): AppDatabase = appDb
