// Stand-in for the ad SDK's Room database of shown materials (the SDK is not served).
package com.yao.guang.adcore.ad.material.repo.db;

import androidx.room.RoomDatabase;

import unnamed.MaterialInfoDao;

public abstract class MaterialInfoDatabase extends RoomDatabase {
    public abstract MaterialInfoDao materialInfoDao();
}
