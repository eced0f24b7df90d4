package com.pelrorex.insider.repo.room

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.account.AccountRepository
import app.live.LiveRepository
import app.prediction.dao.PredictionRepository
import sports.data.SportsDao

/**
 * The app's main database: forecasts and their previews, favorites and kinds, the stored user,
 * orders and last requests, sports kinds, live messages and the metrics waiting to be sent.
 */
abstract class AppDatabase : RoomDatabase() {

    abstract fun getPredictionDao(): PredictionRepository

    abstract fun getAccountDao(): AccountRepository

    abstract fun getSportsDao(): SportsDao

    abstract fun getLiveDao(): LiveRepository

    companion object {
        private const val NAME = "insider_database"

        /**
         * A new database object on each call: keep one (the Koin single does).
         */
        fun create(context: Context): AppDatabase =
            Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, NAME)
                .fallbackToDestructiveMigration()
                .build()
    }
}
