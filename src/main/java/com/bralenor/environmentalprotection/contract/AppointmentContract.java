package com.bralenor.environmentalprotection.contract;

import com.bralenor.environmentalprotection.entities.Result;
import com.bralenor.environmentalprotection.entities.SecondaryPageEntities;
import com.bralenor.environmentalprotection.listeners.BaseGetDataInterface;

import java.io.File;
import java.util.List;

/**
 * Groups the view and presenter interfaces for the appointment screens.
 */
public interface AppointmentContract {

    interface AppointmentView<T> extends BaseGetDataInterface<T> {

        /**
         * Receives the second-level category data.
         */
        void fetchedTwoData(SecondaryPageEntities entities);

        /**
         * Receives the server result of an appointment submission.
         */
        void upLoadInfo(Result info);

    }

    public interface AppointmentPresenter {


        void fetchOneLevel(String id);


        void fetchTwoLevel(String id, String userId);


        /**
         * Sends the whole form; files holds several attachments and oneFile one separate file.
         */
        void upLoadInfo(String id, String mail, String area, String name, String firstUseTime,
                        String secondUseTime, String way, String remark, String tel, String longitude,
                        String latitude, List<File> files, File oneFile, String cartype, String circsPrice,
                        String circs);
    }
}
