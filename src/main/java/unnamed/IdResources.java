package unnamed;

/**
 * View ids (R.id).
 */
public final class IdResources {
    public static final int actionbar_icon = R.id.actionbar_icon;
    public static final int actionbar_title = R.id.actionbar_title;
    public static final int actualProgressBar = R.id.actualProgressBar;
    public static final int actualUpdateProgressBar = R.id.actualUpdateProgressBar;
    public static final int buttonGrantPermissions = R.id.buttonGrantPermissions;
    public static final int buttonRemoveAllInfections = R.id.buttonRemoveAllInfections;
    public static final int button_system_status = R.id.button_system_status;
    public static final int contentscreen_fragment = R.id.contentscreen_fragment;
    public static final int error_upload = R.id.error_upload;
    public static final int fullInformation = R.id.fullInformation;
    public static final int header_description = R.id.header_description;
    public static final int header_icon = R.id.header_icon;
    public static final int icon = R.id.icon;
    public static final int ignore_icon = R.id.ignore_icon;
    public static final int ignore_infection = R.id.ignore_infection;
    public static final int infectionButtonAnalysisNoUpload = R.id.infectionButtonAnalysisNoUpload;
    public static final int infectionListDate = R.id.infectionListDate;
    public static final int infectionListFile = R.id.infectionListFile;
    public static final int infectionListSignature = R.id.infectionListSignature;
    public static final int infectionListType = R.id.infectionListType;
    public static final int infectionListVirus = R.id.infectionListVirus;
    public static final int infoLayout = R.id.infoLayout;
    public static final int infoLayoutTextView = R.id.infoLayoutTextView;
    public static final int infoLine = R.id.infoLine;
    public static final int label = R.id.label;
    public static final int mainScreenItemsWrapper = R.id.mainScreenItemsWrapper;
    public static final int mainScreenLicenseStatus = R.id.mainScreenLicenseStatus;
    public static final int mainScreenLicenseStatusLayout = R.id.mainScreenLicenseStatusLayout;
    public static final int mainScreenUpgradeLink = R.id.mainScreenUpgradeLink;
    public static final int main_screen_status = R.id.main_screen_status;
    public static final int mainscreen_fragment = R.id.mainscreen_fragment;
    public static final int missingPermissionsListTextView = R.id.missingPermissionsListTextView;
    public static final int outerContainer = R.id.outerContainer;
    public static final int overview = R.id.overview;
    public static final int overviewLabel = R.id.overviewLabel;
    public static final int progressBar = R.id.progressBar;
    public static final int progress_horizontal = R.id.progress_horizontal;
    public static final int recycler_view = R.id.recycler_view;
    public static final int removeTextForSwipe = R.id.removeTextForSwipe;
    public static final int safety_level = R.id.safety_level;
    public static final int safety_status = R.id.safety_status;
    public static final int safety_status_description = R.id.safety_status_description;
    public static final int safety_status_divider = R.id.safety_status_divider;
    public static final int safety_status_icon = R.id.safety_status_icon;
    public static final int systemAppWarning = R.id.systemAppWarning;
    public static final int system_status_symbol = R.id.system_status_symbol;
    public static final int textViewInfectionCount = R.id.textViewInfectionCount;
    public static final int textViewScanMessage = R.id.textViewScanMessage;
    public static final int textViewScannedCount = R.id.textViewScannedCount;
    public static final int textViewVirusCount = R.id.textViewVirusCount;
    public static final int textView_inside_circle_title = R.id.textView_inside_circle_title;
    public static final int textView_last_scan = R.id.textView_last_scan;
    public static final int titleHelpButton = R.id.titleHelpButton;
    public static final int titleRoot = R.id.titleRoot;
    public static final int titleText = R.id.titleText;
    public static final int typeLabel = R.id.typeLabel;
    public static final int updateStepText = R.id.updateStepText;
    public static final int view_for_delete = R.id.view_for_delete;
    public static final int view_for_ignore = R.id.view_for_ignore;
    public static final int view_foreground = R.id.view_foreground;
    public static final int infection_found_forward = R.id.infection_found_forward;
}
