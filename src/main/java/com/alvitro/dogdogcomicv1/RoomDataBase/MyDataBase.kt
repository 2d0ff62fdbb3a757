/*
 * Keeps one Room database holding the MyRecordData table for the whole process; callers go through
 * getInstance, then call getMyRecordDao for queries.
 */
package com.alvitro.dogdogcomicv1.RoomDataBase

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = arrayOf(MyRecordData::class), version = 1, exportSchema = false)
abstract class MyDataBase : RoomDatabase() {
    abstract fun getMyRecordDao(): MyRecordDao

    companion object {
        @Volatile
        private var instance:MyDataBase? = null

        /**
         * Synchronized so two threads calling at once cannot both see null and build two
         * databases; later calls return the cached object.
         */
        @Synchronized
        fun getInstance(context: Context):MyDataBase {
            if (instance == null){
                instance = create(context)
            }
            return instance as MyDataBase
        }

        private fun create(context: Context):MyDataBase {
            return Room.databaseBuilder(context, MyDataBase::class.java, DB_NAME).build()
        }


        const val DB_NAME = "MyRecord.db"
    }
}
