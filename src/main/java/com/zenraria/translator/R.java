package com.zenraria.translator;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_launcher_background = 0x7f0800aa;
        public static int launch_screen = 0x7f0800b6;
        public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 0x7f0800f4;
        public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 0x7f0800f5;
        public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 0x7f0800f6;
        public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 0x7f0800f7;
        public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 0x7f0800f8;
        public static int rn_edit_text_material = 0x7f08010a;
        public static int src_assets_login_activation_correct = 0x7f08010c;
        public static int src_assets_login_activation_error = 0x7f08010d;
        public static int src_assets_login_login_account = 0x7f08010e;
        public static int src_assets_login_login_bg = 0x7f08010f;
        public static int src_assets_login_login_eye = 0x7f080110;
        public static int src_assets_login_login_eye_off = 0x7f080111;
        public static int src_assets_login_login_pwd = 0x7f080112;
    }

    public static final class id {
        private id() {
        }

        public static int iconImageView = 0x7f0900eb;
        public static int splash_container = 0x7f0901c0;
        public static int textView = 0x7f0901ec;
    }

    public static final class integer {
        private integer() {
        }

        public static int react_native_dev_server_port = 0x7f0a0043;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_splash = 0x7f0c001c;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_foreground = 0x7f0e0001;
        public static int ic_launcher_round = 0x7f0e0002;
    }

    public static final class raw {
        private raw() {
        }

        public static int keep = 0x7f100002;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 0x7f11001d;
        public static int react_native_dev_server_ip = 0x7f1100f4;
    }

    public static final class style {
        private style() {
        }

        public static int AppTheme = 0x7f12000e;
        public static int LaunchTheme = 0x7f120136;
    }

    public static final class xml {
        private xml() {
        }

        public static int file_paths = 0x7f140001;
    }
}
