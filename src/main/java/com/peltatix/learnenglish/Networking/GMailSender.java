/*
 * Builds one JavaMail Session with SMTP auth and STARTTLS, whose Authenticator answers with the
 * credentials given to the constructor. sendMail then builds a UTF-8 plain-text message from that
 * session and sends it.
 */
package com.peltatix.learnenglish.Networking;

import com.peltatix.learnenglish.Utils.AppConstants;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends a mail through the SMTP server that AppConstants.smtpHost and smtpPort name, signed in as
 * the given user.
 */
public class GMailSender {
    private final Session session;

    public GMailSender(final String user, final String password) {
        Properties props = new Properties();
        props.put("mail.smtp.host", AppConstants.smtpHost);
        // JavaMail reads its properties as strings, so the port number is converted.
        props.put("mail.smtp.port", String.valueOf(AppConstants.smtpPort));
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.starttls.enable", "true");
        session = Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(user, password);
            }
        });
    }

    // recipients: comma separated addresses
    public synchronized void sendMail(String subject, String body, String sender, String recipients) throws Exception {
        // Being synchronized, sendMail runs one send at a time per sender object. Transport.send
        // connects, signs in and blocks until the server accepts the message or a
        // MessagingException is thrown.
        MimeMessage message = new MimeMessage(session);
        message.setSender(new InternetAddress(sender));
        message.setFrom(new InternetAddress(sender));
        message.setSubject(subject, "UTF-8");
        message.setText(body, "UTF-8");
        // InternetAddress.parse splits the comma-separated list and throws AddressException on a
        // malformed address.
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
        Transport.send(message);
    }
}
