package com.brinevex.brinevex.infrastructure.db;

import androidx.room.k_2;

import com.brinevex.brinevex.licenseAgreement.gateway.dao.LicenseAgreementDao;
import com.brinevex.brinevex.pushNotification.gateway.dao.PushNotificationDao;
import com.brinevex.brinevex.statistics.gateway.dao.StatisticsDao;
import com.brinevex.brinevex.trackingProfiles.gateway.dao.TrackingProfileDao;

/**
 * Database exposing four DAOs; statisticsDao has no table of its own among the listed ones.
 */
public abstract class DataBase extends k_2 {

  public abstract TrackingProfileDao trackingProfileDao();

  public abstract LicenseAgreementDao licenseAgreementDao();

  public abstract PushNotificationDao pushNotificationDao();

  public abstract StatisticsDao statisticsDao();
}
