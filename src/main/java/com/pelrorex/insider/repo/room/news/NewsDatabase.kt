package com.pelrorex.insider.repo.room.news

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.news2.NewsDao

/**
 * The news cache: news_table holds the list items and, once read, their text.
 */
abstract class NewsDatabase : RoomDatabase() {

    abstract fun getNewsDao(): NewsDao

    companion object {
        private const val NAME = "news_database"

        /**
         * A new database object on each call: keep one (the Koin single does).
         */
        fun create(context: Context): NewsDatabase =
            Room.databaseBuilder(context.applicationContext, NewsDatabase::class.java, NAME)
                .fallbackToDestructiveMigration()
                .build()
    }
}
