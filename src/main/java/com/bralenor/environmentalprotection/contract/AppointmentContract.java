/*
 * Declares the two sides of an appointment flow. Presenter methods take a url plus plain string
 * arguments, with files for the form upload. AppointmentView adds two callbacks to the generic
 * fetchedData it inherits: one for SecondaryPageEntities and one for the Result of an upload.
 */
package com.bralenor.environmentalprotection.contract;

import com.bralenor.environmentalprotection.entities.Result;
import com.bralenor.environmentalprotection.entities.SecondaryPageEntities;
import com.bralenor.environmentalprotection.listeners.BaseGetDataInterface;

import java.io.File;
import java.util.List;

public interface AppointmentContract {

    interface AppointmentView<T> extends BaseGetDataInterface<T> {

        /**
         * This is kept apart from the inherited fetchedData, so a view can tell second-level data
         * from other replies.
         */
        void fetchedTwoData(SecondaryPageEntities entities);

        void upLoadInfo(Result info);

    }

    public interface AppointmentPresenter {


        void fetchOneLevel(String url);


        void fetchTwoLevel(String url, String pid);


        /**
         * Sends the whole form; images holds several attachments and voice one separate file.
         */
        void upLoadInfo(String url, String uid, String columnid1, String columnid2, String count,
                        String totalprice, String askprice, String piece, String visittime, String timezone,
                        String vnote, List<File> images, File voice, String donate, String longi,
                        String lati);
    }
}
