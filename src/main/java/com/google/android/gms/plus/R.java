package com.google.android.gms.plus;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131755054;
        public static final int common_google_play_services_enable_text = 2131755055;
        public static final int common_google_play_services_enable_title = 2131755056;
        public static final int common_google_play_services_install_button = 2131755057;
        public static final int common_google_play_services_install_title = 2131755059;
        public static final int common_google_play_services_notification_ticker = 2131755061;
        public static final int common_google_play_services_unknown_issue = 2131755062;
        public static final int common_google_play_services_unsupported_text = 2131755063;
        public static final int common_google_play_services_update_button = 2131755064;
        public static final int common_google_play_services_update_text = 2131755065;
        public static final int common_google_play_services_update_title = 2131755066;
        public static final int common_google_play_services_updating_text = 2131755067;
        public static final int common_open_on_phone = 2131755069;
        public static final int common_signin_button_text = 2131755070;
        public static final int common_signin_button_text_long = 2131755071;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] LoadingImageView = new int[]{2130968716, 2130968858, 2130968859};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;

        private styleable() {
        }
    }

    public static final class integer {
        public static final int google_play_services_version = 2131427336;

        private integer() {
        }
    }

    public static final class id {
        public static final int adjust_height = 2131361827;
        public static final int adjust_width = 2131361828;
        public static final int none = 2131362073;
        public static final int normal = 2131362074;
        public static final int wrap_content = 2131362259;

        private id() {
        }
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131230831;
        public static final int ic_plusone_medium_off_client = 2131230887;
        public static final int ic_plusone_small_off_client = 2131230888;
        public static final int ic_plusone_standard_off_client = 2131230889;
        public static final int ic_plusone_tall_off_client = 2131230890;

        private drawable() {
        }
    }

    public static final class attr {
        public static final int circleCrop = 2130968716;
        public static final int imageAspectRatio = 2130968858;
        public static final int imageAspectRatioAdjust = 2130968859;

        private attr() {
        }
    }
}
