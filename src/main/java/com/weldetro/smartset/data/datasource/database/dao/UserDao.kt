/*
 * Keeps user info in the user table, written by insert or replace.
 */
package com.weldetro.smartset.data.datasource.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.weldetro.smartset.data.datasource.database.models.subscription.UserInfoLocal
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUserInfo(user: UserInfoLocal)

    /**
     * With no WHERE clause, this returns the first row read, or null when the table is empty.
     */
    @Query("SELECT * FROM user")
    fun getUserInfo(): UserInfoLocal?

    @Query("SELECT * FROM user")
    fun getUserInfoFlow(): Flow<UserInfoLocal?>

}
