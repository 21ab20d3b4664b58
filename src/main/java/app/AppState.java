/*
 * Holds process-wide static references that a Builder fills in once. build() hands the Builder to
 * init. init copies the Builder's fields, mirrors factory into config and helper into
 * activityHelper, and initializes the database with the Builder's name and version. It then puts
 * in defaults for a null provider or dispatcher and finally runs Startup.init. Every field stays
 * null until build() has run.
 */
package app;

import android.app.Application;
import android.content.Context;

import app.db.DatabaseHelper;
import app.page.PageTracker;
import prefs.DefaultPreferences;
import prefs.Preferences;
import config.AppConf;
import startup.Startup;
import dispatch.DefaultDispatcher;
import dispatch.Dispatcher;

/**
 * 应用配置
 */
public final class AppState {

  public static Context context;
  public static Application application;
  public static Preferences provider;
  public static Dispatcher dispatcher;
  public static PageTracker helper;
  public static AppConf factory;
  /** The same AppConf as factory, under the name AppWebActivity reads. */
  public static AppConf config;
  /** The same PageTracker as helper, under the name OkHttpClientImpl reads. */
  public static PageTracker activityHelper;

  public static Context getContext() {
    return context;
  }

  public static void init(Builder builder){

    context = builder.context;
    application = builder.application;
    provider = builder.provider;
    dispatcher = builder.dispatcher;
    factory = builder.factory;
    helper = builder.helper;
    // These mirrors are copied once here, so assigning factory or helper again later leaves them
    // pointing at the old objects.
    config = factory;
    activityHelper = helper;
    //db init
    DatabaseHelper.init(context,builder.dbName,builder.version);

    if(provider==null){
      provider = new DefaultPreferences();
    }

    if(dispatcher==null){
      dispatcher = new DefaultDispatcher();
    }

    Startup.init(null);

  }

  public static class Builder{

    public Application application;
    public Context context;

    /**
     * These defaults apply unless the caller overwrites the public fields before build().
     */
    public String dbName = "_SKY.db";
    public int version = 2;
    public Preferences provider;
    public Dispatcher dispatcher;
    public PageTracker helper;
    public AppConf factory;


    public Builder setFactory(AppConf factory) {
      this.factory = factory;
      return this;
    }

    public Builder setHelper(PageTracker helper) {
      this.helper = helper;
      return this;
    }


    public Builder setApplication(Application application){

      this.application = application;
      // A null application throws a NullPointerException here.
      this.context = application.getApplicationContext();

      return this;
    }


    public final void build(){

      AppState.init(this);

    }

  }

}
