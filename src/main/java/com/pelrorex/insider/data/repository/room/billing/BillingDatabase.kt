/*
 * Defines the Room database stored as "billing" at schema version 2, over the purchase, price and
 * SKU content type tables, with billingDao as the way in. The companion builds one instance on
 * first use and shares it. Upgrades from version 1 run SQL that each table's schema object
 * produces.
 */
package com.pelrorex.insider.data.repository.room.billing

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import app.billing2.PriceBase

@Database(entities = [PurchaseSubsTable::class, PricesTable::class, SkuIdContentTypeTable::class], version = 2, exportSchema = false)
abstract class BillingDatabase : RoomDatabase() {

    abstract fun billingDao(): PriceBase

    object Migrations {

        fun createMigration(): Migration = Migration1To2()

        // Creates the purchase, price and content type tables together with their indices.
        private class Migration1To2 : Migration(1, 2) {
            // Each index is created after its own table. No index statement is run for the content
            // type table.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(PurchaseSubsTable.PurchaseSubsTableSchema.createTableSql())
                database.execSQL(PurchaseSubsTable.PurchaseSubsTableSchema.createUniqueIndexSql())
                database.execSQL(PricesTable.PricesTableSchema.createTableSql())
                database.execSQL(PricesTable.PricesTableSchema.createUniqueIndexSql())
                database.execSQL(SkuIdContentTypeTable.SkuIdContentTypeTableSchema.createTableSql())
            }
        }
    }

    companion object BillingDatabaseCompanion {
        @Volatile
        private var instance: BillingDatabase? = null

        /**
         * The lock is taken only while instance is still null. The second null check inside it
         * stops two threads that both saw null from each building a database.
         */
        fun getDatabase(context: Context): BillingDatabase = instance ?: synchronized(this) {
            // The application context is used so the shared database never holds on to the
            // caller's Activity or other short-lived context.
            instance ?: buildDatabase(context.applicationContext).also { instance = it }
        }

        private fun buildDatabase(context: Context) = Room
                .databaseBuilder(context, BillingDatabase::class.java, "billing")
                .addMigrations(Migrations.createMigration())
                .build()
    }
}
